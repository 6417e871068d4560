/*
 * Shows the WebView's load progress as title text and in the activity's progress bar, and clears
 * the title once loading reaches 100 percent.
 */
package com.nordalix.mybus;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	BrowserChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		this.activity.setTitleText("页面加载中,请稍候..." + newProgress + "%");
		// Scales 0–100 by 100, so 45 percent is passed as 4500.
		this.activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			this.activity.setTitleText("");
		}
	}
}
