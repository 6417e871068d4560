/*
 * Dialog button handler that resets the tab and page index in AppUtil2 only when enableVibrate is
 * false, always sets searchMode to 0, saves parameters and clears UpdateChecker.installNow. Only
 * then does it ask its UpdateChecker to prepare and start the download, in that order.
 */
package com.nordalix.mybus.utils;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final UpdateChecker owner;
	
	DialogConfirmListener(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		if (!AppUtil2.enableVibrate) {
			AppUtil2.selectedTabIndex = 0;
			AppUtil2.pageIndex = 0;
		}
		AppUtil2.searchMode = 0;
		
		ParamStore.saveParams(owner.context);
		UpdateChecker.installNow = false;

		owner.prepareDownload();
		String src = AppUtil2.downloadBaseUrl + AppUtil2.apkFileName;
		owner.startDownload();
	}
}
