package com.nordalix.mybus.ecard;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.util.Scanner;

// NFC卡充值：贴卡读出卡号与余额，选择金额后先查未完成订单，再进入网页充值
public class JxECardBigMainActivity extends BaseActivity implements View.OnClickListener {
	static Context context;
	static EditText amountInput;
	static String cardErrorMsg = "读卡失败，请将卡片贴紧手机后重试";
	HttpURLConnection connection = null;
	LinearLayout amountLayout;
	private TextView cardNumberText;
	private TextView balanceText;
	Intent cardIntent; // 带NFC卡的意图
	String amount = "50";
	int payType = 1; // 充值金额：1--50， 2--100， 3--其他
	String balance = "0"; // 卡余额（分）
	String message = "";
	Handler handler = new MainRechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_ecard_big_main);
		setTitleBarEnabled(getIntent().getBooleanExtra("DisplayTopBar", false));
		context = this;
		cardNumberText = (TextView) findViewById(R.id.jx_ecard_big_main_cardno);
		balanceText = (TextView) findViewById(R.id.jx_ecard_big_main_balance);
		amountLayout = (LinearLayout) findViewById(R.id.jx_ecard_big_main_amount_layout);
		amountInput = (EditText) findViewById(R.id.jx_ecard_big_main_amount);
		((RadioGroup) findViewById(R.id.jx_ecard_big_main_recharge_type)).setOnCheckedChangeListener(new AmountCheckedListener(this));
		findViewById(R.id.jx_ecard_big_main_recharge_btn).setOnClickListener(this);
		if (getParent() == null) {
			NfcCardHelper.setupForegroundDispatch(this);
		}
		handleNfcIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		handleNfcIntent(intent);
	}

	// 读出贴着的卡的卡号与余额
	public final void handleNfcIntent(Intent intent) {
		Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			return;
		}
		cardIntent = intent;
		NfcCardHelper.readCardInfo(intent);
		if (!NfcCardHelper.cardRead) {
			cardIntent = null;
			Toast.makeText(this, cardErrorMsg, Toast.LENGTH_LONG).show();
			return;
		}
		NfcCardHelper.readCardSerial(intent);
		cardNumberText.setText(NfcCardHelper.cardNumber);
		balance = String.valueOf(Integer.parseInt(NfcCardHelper.cardSerial, 16));
		balanceText.setText(new DecimalFormat("0.00").format(Integer.parseInt(balance) / 100.0));
	}

	// 充值：先查该卡有无未完成订单
	public void onClick(View view) {
		if (cardIntent == null) {
			Toast.makeText(this, getResources().getString(R.string.str_nfc_reading_guide), Toast.LENGTH_LONG).show();
			return;
		}
		isRouteSwapped = false;
		showRetryDialog(false, getResources().getString(R.string.is_reading_data));
		new OrderListFetchThread(this, AppUtil2.hcCardServerUrl + "/api?optype=04&mobile=" + HttpRequestTask.phoneId
				+ "&cardid=" + NfcCardHelper.cardInfo.getCardId(), 1).start();
	}

	// 金额已校验：带着卡的意图进入网页充值（和包支付）
	public final void submitRecharge(Context context) {
		Intent intent = new Intent(cardIntent);
		intent.setClass(context, JxECardBigWebRechargeActivity.class);
		intent.putExtra("cost", payType == 3 ? amountInput.getText().toString().trim() : amount);
		intent.putExtra("payType", "2");
		startActivity(intent);
	}

	static String readStream(InputStream in) {
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getParent() == null && NfcCardHelper.nfcAdapter != null) {
			NfcCardHelper.startForegroundDispatch(this);
		}
	}

	@Override
	protected void onPause() {
		if (getParent() == null && NfcCardHelper.nfcAdapter != null) {
			NfcCardHelper.stopForegroundDispatch(this);
		}
		super.onPause();
	}
}
