package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// 向服务器申请写卡（optype=01），取回mac2、reqtime与posseq
final class BigRechargeOrderThread extends Thread {
	final JxECardBigWebRechargeActivity activity;
	private final String url;

	BigRechargeOrderThread(JxECardBigWebRechargeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void run() {
		try {
			activity.connection = (HttpURLConnection) new URL(url).openConnection();
			activity.connection.setConnectTimeout(15000);
			activity.connection.setReadTimeout(15000);
			String s = JxECardBigWebRechargeActivity.readResponse(new BufferedInputStream(activity.connection.getInputStream()));
			try {
				JSONObject json = (JSONObject) new JSONTokener(s).nextValue();
				activity.mac2 = json.getString("mac2");
				activity.reqTime = json.getString("reqtime");
				activity.posSeq = json.getString("posseq");
				if ("1".equals(json.getString("result"))) {
					activity.handler.sendEmptyMessage(1);
				} else {
					activity.handler.sendEmptyMessage(2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(2);
			}
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(6);
			e.printStackTrace();
		} finally {
			if (activity.connection != null) {
				activity.connection.disconnect();
			}
		}
	}
}
