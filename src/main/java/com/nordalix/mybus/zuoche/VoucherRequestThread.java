/*
 * Worker thread that performs one GET for the voucher screen and reads the whole body. It hands
 * the body to the list parser when resultType is "1" and to the claim parser otherwise. The
 * parsers post the outcome to the activity's handler.
 */
package com.nordalix.mybus.zuoche;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class VoucherRequestThread extends Thread {

	final ZuoCheDianZiQuanActivity activity;

	VoucherRequestThread(ZuoCheDianZiQuanActivity
	        zuoChedianzhiquanActivity, String s, String s1) {
		super();
		activity = zuoChedianzhiquanActivity;
		url = s;
		resultType = s1;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			URL url1 = new URL(url);
			connection = (HttpURLConnection) url1.openConnection();
			// Published on the activity so the connection in flight can be reached from there.
			activity.connection = connection;
			// Connect and read each give up after 10000 ms, which surfaces as an exception below.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			String s = ZuoCheDianZiQuanActivity.readStream(new BufferedInputStream(
					connection.getInputStream()));

			// "1" 为获取电子券列表，其他为领取结果
			if (resultType.equals("1")) {
				ZuoCheDianZiQuanActivity.parseVoucherList(activity, s);
			} else {
				ZuoCheDianZiQuanActivity.parseClaimResult(activity, s);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure, including a malformed or empty URL or a timeout, becomes message 2,
			// which toasts an error and finishes the activity.
			activity.handler.sendEmptyMessage(2);
		}
		finally {
		      if (connection != null) {
		            connection.disconnect();
		      }
		}
	}

	private final String url;
	private final String resultType;
}
