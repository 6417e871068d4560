/*
 * Controls navigation in the recharge WebView. Link loads stay inside the view. At each page start
 * the page is asked to pass its body HTML to the script handler, and at each finish the order id
 * is copied from the current URL into the activity's static orderId.
 */
package com.nordalix.mybus.ecard;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BigWebViewClient extends WebViewClient {
	final JxECardBigWebRechargeActivity activity;

	BigWebViewClient(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Calls show() on the object the page sees as window.handler, passing it the body HTML.
		view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
		this.activity.pageLoaded = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		this.activity.dismissDialog();
		try {
			String url2 = this.activity.webView.getUrl();
			System.out.println("url" + url2);
			int strIndex;
			// the order id follows "TermSsn=" in the page URL
			if (url2.contains("TermSsn=")) {
				// The id starts 8 characters after the match, which is the length of TermSsn=. One
				// host gives 20 characters and every other host gives 12. A URL that is too short
				// throws, the exception is swallowed and orderId keeps its earlier value.
				strIndex = url2.indexOf("TermSsn=");
				if (url2.contains("ipos.10086.cn")) {
					JxECardBigWebRechargeActivity.orderId = url2.substring(
							strIndex + 8, strIndex + 8 + 20);
				} else {
					JxECardBigWebRechargeActivity.orderId = url2.substring(
							strIndex + 8, strIndex + 8 + 12);
				}
			}
		} catch (Exception e) {
		}
		super.onPageFinished(view, url);
	}
}
