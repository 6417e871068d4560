/*
 * WebView client that keeps navigation inside the same WebView: it loads every requested URL
 * itself and returns true, so the default handling is skipped.
 */
package com.nordalix.mybus;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class UrlOverrideWebViewClient extends WebViewClient {
	final WebPageLoadTask task;

	UrlOverrideWebViewClient(WebPageLoadTask task) {
		this.task = task;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
