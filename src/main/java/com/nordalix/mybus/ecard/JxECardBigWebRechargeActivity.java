package com.nordalix.mybus.ecard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

// NFC卡网页充值：支付页付款成功后对贴着的卡做圈存
public class JxECardBigWebRechargeActivity extends BaseActivity {
	static String orderId; // 订单流水号（支付页URL中的TermSsn）
	HttpURLConnection connection = null;
	WebView webView;
	Intent intent; // 带NFC卡的意图
	String cost = "0"; // 充值金额（元）
	private String payType = "1"; // 支付方式
	boolean pageLoaded = false;
	boolean paymentPending = true; // 是否尚未完成支付确认
	String mac2;
	String reqTime;
	String posSeq;
	String resultUrl;
	Handler handler = new BigWebRechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ymm_web_recharge);
		webView = (WebView) findViewById(R.id.web_view_recharge);
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			cost = bundle.getString("cost");
			payType = bundle.getString("payType");
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new ActivityAccessor(this, (byte) 0), "handler");
		webView.setWebChromeClient(new BigWebChromeClient(this));
		webView.setWebViewClient(new BigWebViewClient(this));
		showRetryDialog(false, getResources().getString(R.string.is_reading_data));
		webView.loadUrl(AppUtil2.hcCardServerUrl + ("1".equals(payType) ? "/RechargeServlet" : "/HeRechargeServlet")
				+ "?cost=" + cost + "&phone=" + HttpRequestTask.phoneId + "&cardid=" + NfcCardHelper.cardInfo.getCardId());
	}

	// 圈存初始化后向服务器申请写卡
	final void startRecharge() {
		if (NfcCardHelper.authenticateCard(String.valueOf(Integer.parseInt(cost) * 100), intent) != 0) {
			handler.sendEmptyMessage(6);
			return;
		}
		String url = AppUtil2.hcCardServerUrl + "/api?optype=01&cardid=" + NfcCardHelper.cardInfo.getCardId()
				+ "&cardseq=" + HexUtils.padLeft(NfcCardHelper.keyInfo.getCardSeq(), 6) + "&amt="
				+ HexUtils.padLeft(String.valueOf(Integer.parseInt(NfcCardHelper.cardInfo.getAmountHex(), 16)), 8)
				+ HexUtils.padLeft(NfcCardHelper.valueDecimal, 8) + HexUtils.padLeft(NfcCardHelper.valueDecimalSecond, 8)
				+ NfcCardHelper.cardSerialHex + "&ka=" + NfcCardHelper.keyInfo.getKeyPart1()
				+ NfcCardHelper.keyInfo.getKeyPart2() + "&rand=" + NfcCardHelper.keyInfo.getRand() + "&mac1="
				+ NfcCardHelper.keyInfo.getMac1() + "&cardvaldate=" + NfcCardHelper.cardInfo.getCardValDate()
				+ "&orderid=" + orderId;
		new BigRechargeOrderThread(this, url).start();
	}

	// 将结果上送服务器，不等回复
	public final void loadUrl(String url) {
		new UrlFetchThread(this, url).start();
	}

	static String readResponse(InputStream in) {
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
}
