/*
 * Background task that gets a service URL from RegisterActivity and, unless it is empty, either
 * opens it through RegisterActivity.openWapUrl or loads it into MainActivity's WebView, depending
 * on the city code. Any exception is printed, and the task returns null in every case.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;
import android.webkit.WebView;

import com.nordalix.mybus.defines.AppUtil2;

final class WebPageLoadTask extends AsyncTask<Object, Object, Object> {
	final MainActivity activity;

	WebPageLoadTask(MainActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		try {
			final String webUrl = RegisterActivity.getServiceUrl();
			if (!webUrl.equals("")) {
				// The WebView path is taken only for a non-null cityCode that equals 027 or starts
				// with 079, 071, 077 or 037. For example, "0791" loads in the WebView, while a
				// null code or "010" goes to openWapUrl.
				if (((AppUtil2.cityCode == null) || ((!AppUtil2.cityCode
						.startsWith("079")) && (!AppUtil2.cityCode
						.startsWith("071")))
						&& (!AppUtil2.cityCode.equals("027"))
						&& (!AppUtil2.cityCode.startsWith("077"))
						&& (!AppUtil2.cityCode.startsWith("037")))) {
					RegisterActivity.openWapUrl(webUrl);
				} else {
					// The others load it into a hidden webview with JavaScript off, on the UI
					// thread, as a WebView is only used from there.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							WebView webview = (WebView) activity
									.findViewById(R.id.webview);
							webview.setVisibility(8);
							webview.getSettings().setJavaScriptEnabled(false);
							webview.setKeepScreenOn(false);

							// Installing the client before loadUrl makes links and redirects from
							// this page load inside the same hidden WebView.
							webview.setWebViewClient(new UrlOverrideWebViewClient(WebPageLoadTask.this));
							webview.loadUrl(webUrl);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
