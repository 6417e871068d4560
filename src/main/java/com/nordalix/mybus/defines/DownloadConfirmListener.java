/*
 * Acts as the confirm button of the download dialog: pressing it passes the stored URL to
 * TitleTicker.openUrl, which shows it in the in-app web view.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String url;

	DownloadConfirmListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		TitleTicker.openUrl(context, url);
	}
}
