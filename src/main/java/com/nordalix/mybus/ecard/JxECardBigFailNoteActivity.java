package com.nordalix.mybus.ecard;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

// NFC卡未完成订单：贴卡后取回该卡已付款未写卡的订单，逐笔重新写卡
public class JxECardBigFailNoteActivity extends BaseActivity {
	static Context context;
	static HttpURLConnection connection = null;
	static List<RechargeOrder> orderList = new ArrayList<RechargeOrder>(); // 未完成订单
	static OrderListAdapter adapter;
	static String requestUrl;
	static String orderId;
	static String result;
	static String mac2;
	static String reqTime;
	static String posSeq;
	Intent intent; // 带NFC卡的意图
	String message = "";
	int orderIndex = 0;
	int retryCount = 0;
	int maxRetry = 3;
	Handler handler = new RechargeResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_ecard_failnote);
		context = this;
		orderList.clear();
		adapter = new OrderListAdapter(this, (byte) 0);
		((ListView) findViewById(R.id.failnote_list)).setAdapter(adapter);
		NfcCardHelper.setupForegroundDispatch(this);
		onNewIntent(getIntent());
	}

	// 贴卡后读卡，再取回该卡的未完成订单
	@Override
	protected void onNewIntent(Intent intent) {
		Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) {
			showProgress(getResources().getString(R.string.bc_dlg_msg_scan));
			return;
		}
		this.intent = intent;
		NfcCardHelper.readCardInfo(intent);
		NfcCardHelper.readCardSerial(intent);
		if (!NfcCardHelper.cardRead) {
			dismissProgress();
			showDialog(getResources().getString(R.string.ems_card_fail), "知道了");
			return;
		}
		showProgress(getResources().getString(R.string.is_reading_data));
		startFetch(AppUtil2.hcCardServerUrl + "/api?optype=04&mobile=" + HttpRequestTask.phoneId + "&cardid="
				+ NfcCardHelper.cardInfo.getCardId(), "2");
	}

	public final void startFetch(String url, String type) {
		new RechargeRequestThread(this, url, type).start();
	}

	public static void startRequest(String url) {
		new UrlFetchThread2(url).start();
	}

	static String readStream(InputStream in) {
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	public final void showProgress(String text) {
		showRetryDialog(false, text);
	}

	public final void dismissProgress() {
		dismissDialog();
	}

	public final void showDialog(String text, String button) {
		new CustomDialogBuilder(this).setTitle("提示").setMessage(text)
				.setPositiveButton(button, new DismissDialogListener()).setCancelable(true).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NfcCardHelper.nfcAdapter != null) {
			NfcCardHelper.startForegroundDispatch(this);
		}
	}

	@Override
	protected void onPause() {
		if (NfcCardHelper.nfcAdapter != null) {
			NfcCardHelper.stopForegroundDispatch(this);
		}
		super.onPause();
	}
}
