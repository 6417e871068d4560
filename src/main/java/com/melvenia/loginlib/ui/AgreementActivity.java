/*
 * Shows the user agreement by loading the address from LoginManager.getProtocolUrl() into a
 * WebView inside the base title frame, with a progress bar that follows the page load.
 */
package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.sdk.LoginManager;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseAcitvity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The String overload inflates into the base content frame, so super.onCreate must have
		// built that frame first.
		setContentView("dm_agreement");
		setTitle(R.string.dm_title_agreement);

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.dm_progress);
		WebView webView = (WebView) findViewById(R.id.dm_webview);
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs from 0 to 100: any value below 100 shows and advances the bar, and
				// 100 hides it.
				if (newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		webView.loadUrl(LoginManager.getProtocolUrl());
	}
}
