/*
 * Fetches one URL on a background thread for the web recharge activity and passes the response
 * stream to the activity's static readResponse. The connection is stored on the activity and
 * disconnected when done. A malformed URL or an I/O error is only printed, so the caller gets no
 * error signal.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UrlFetchThread extends Thread {
	final JxECardBigWebRechargeActivity activity;
	private final String url;

	UrlFetchThread(JxECardBigWebRechargeActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(this.url);
			activity.connection = connection = (HttpURLConnection) url.openConnection();
			InputStream inputStream = new BufferedInputStream(
					activity.connection.getInputStream());
			JxECardBigWebRechargeActivity.readResponse(inputStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
