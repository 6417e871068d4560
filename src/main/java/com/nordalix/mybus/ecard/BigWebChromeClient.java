/*
 * Tracks WebView load progress for the recharge activity, scaling it into the window progress bar
 * and setting pageLoaded only once loading completes.
 */
package com.nordalix.mybus.ecard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nordalix.mybus.R;

final class BigWebChromeClient extends WebChromeClient {
	final JxECardBigWebRechargeActivity activity;

	BigWebChromeClient(JxECardBigWebRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		this.activity.pageLoaded = false;
		// Window progress runs from 0 to 10000, so 100 percent becomes 10000.
		this.activity.setProgress(newProgress * 100);
		if (newProgress == 100) {
			this.activity.setTitle(R.string.jxinf_MsgPageFinished);
			this.activity.pageLoaded = true;
		}
	}
}
