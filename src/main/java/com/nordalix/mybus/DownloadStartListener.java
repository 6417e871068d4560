/*
 * Hands each WebView download URL to TitleTicker.openUrl instead of letting the view download it.
 */
package com.nordalix.mybus;

import android.webkit.DownloadListener;

import com.nordalix.mybus.defines.TitleTicker;

final class DownloadStartListener implements DownloadListener {
	final WebViewActivity activity;

	private DownloadStartListener(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	DownloadStartListener(WebViewActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		TitleTicker.openUrl(this.activity, url);
	}
}
