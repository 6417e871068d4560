/*
 * Reads an NFC card and starts an order request for the chosen cost. A tag in the launching intent
 * is handled at once by passing that intent to onNewIntent. Later taps also arrive through
 * onNewIntent, which shows a reading message and resolves the intent with ECardManager. Only if a
 * card was detected does it read the card info and send cost, phone and card number to the order
 * URL on a background thread.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.ApiUrls;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.user.UserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

public class JxECardBigHePayActivity extends BaseActivity {

	HttpURLConnection conn = null;

	String statusMsg = "";
	String cost = "1";
	static String cardCommand;
	private String payType = "2";
	String msg;
	String payMentUrl;
	boolean canPay = true;
	private boolean readyRead = true;
	private boolean payNotComplete = true;

	String confirmInfo;
	String cancelInfo;
	String msgTitle;
	Intent intent;

	IPOSUtils api_posUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_activity_webview);

		api_posUtils = new IPOSUtils(this);

		try {
			Bundle bundle = getIntent().getExtras();
			intent = getIntent();
			if (bundle != null) {
				cost = bundle.getString("cost");
				payType = bundle.getString("payType");
				
				// A bundle without a tag leaves tag null; the exception this throws is caught and
				// the card error message is shown.
				Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (tag.getTechList() != null && tag.getTechList().length > 0) {
					onNewIntent(intent);
				} 

			}
		} catch (Exception e) {
			e.printStackTrace();
			createMessage(true, JxECardBigMainActivity.cardErrorMsg, false);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		dismissMessage();
		try {
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// A missing tag here is ignored, and reading still goes ahead.
			if (tag.getTechList() != null && tag.getTechList().length > 0) {
				dismissMessage();
			}
		} catch (Exception e) {
		}
		createMessage(false, getResources().getString(R.string.is_reading_data));
		this.intent = intent;
		ECardManager.resolveIntent(intent);

		if (ECardManager.cardDetected) {
			ECardManager.readCardInfo(intent);
			// For example, cost 1 gives a query of the form ?cost=1&phone=<phone>&cardid=<card
			// number>.
			startOrderTask(ApiUrls.eCardOrderUrl + "?cost=" + cost
					+ "&phone=" + UserInfo.getPhone() + "&cardid="
					+ ECardManager.cardInfo.getCardNo());
		}
	}

	Handler handler = new BigHePayHandler(this);

	public void startOrderTask(String url) {
		new BigHeOrderThread(this, url).start();
	}

	public void startQueryTask(String url) {
		new CardQueryThread(this, url).start();
	}

	public void startSendTask(String url, String jsonData) {
		new BigHeSendThread(this, url).start();
	}

	@Override
	protected void onDestroy() {
		api_posUtils.onDestroy();
		super.onDestroy();
	}
	
	private String readStream(InputStream is) {
		Scanner scanner = new Scanner(is).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Override
	protected void onResume() {

		// Runs on every resume, so the card manager is set up again whenever the activity returns
		// to the front.
		ECardManager.setupAdapter(this);
		ECardManager.enableForegroundDispatch(this);
		super.onResume();
	}

	@Override
	public void onBackClick() {
		// While payNotComplete is true, back shows a confirm dialog; otherwise it only shows a
		// long toast and the page stays open.
		if (payNotComplete) {
			createMessage(true, "提示", "充值尚未完成，是否离开当前页面？", "确定", "取消");
		} else {
			Toast.makeText(this, "正在对卡片进行写卡操作，请勿操作", Toast.LENGTH_LONG)
					.show();
		}
	}
}
