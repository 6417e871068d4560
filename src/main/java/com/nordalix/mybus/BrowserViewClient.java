/*
 * Drives the activity's WebView from its load events. Each link opens in the same view, and each
 * started page overwrites activity.pageUrl, so the field tracks the latest page even if that page
 * fails. A failed load is stopped, blanked and reported to the activity's handler. Each finished
 * page re-reads the view's history to enable or grey out the back and forward buttons.
 */
package com.nordalix.mybus;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the activity's WebView, records the URL of each page that starts,
 * reports load errors to handler8 and updates the back and forward buttons after each page load.
 */
final class BrowserViewClient extends WebViewClient {
	final WebViewActivity activity;

	BrowserViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Returning true marks the URL as handled here, so the page loads in this view instead of
		// being handed to another app.
		view.loadUrl(url);

		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.pageUrl = url;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Stops the failing load and blanks the view before the error message is queued.
		view.stopLoading();
		view.clearView();

		// handler receives what = 1 for every load error.
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);

	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		// Both buttons are set again on every finished page, so they follow the history after
		// back, forward and new loads alike.
		if (this.activity.webView.canGoBack()) {
			this.activity.backButton.setEnabled(true);
			this.activity.backButton
					.setImageDrawable(this.activity.getResources().getDrawable(
							R.drawable.arrow_left));
		} else {
			this.activity.backButton.setEnabled(false);
			this.activity.backButton
					.setImageDrawable(this.activity.getResources().getDrawable(
							R.drawable.arrow_left_disabled));
		}

		if (this.activity.webView.canGoForward()) {
			this.activity.forwardButton.setEnabled(true);
			this.activity.forwardButton
					.setImageDrawable(this.activity.getResources().getDrawable(
							R.drawable.arrow_right));
		} else {
			this.activity.forwardButton.setEnabled(false);
			this.activity.forwardButton
					.setImageDrawable(this.activity.getResources().getDrawable(
							R.drawable.arrow_right_disabled));
		}
	}
}
