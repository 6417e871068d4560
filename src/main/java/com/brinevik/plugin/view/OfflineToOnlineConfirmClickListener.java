/*
 * Passes the dialog's stored request and watch info to the listener's onConfirmClickListener if a
 * listener is set. It then dismisses the dialog in every case.
 */
package com.brinevik.plugin.view;

import android.view.View;

/**
 * 
 * 离线播放转在线播放--确定按钮
 * 
 */
final class OfflineToOnlineConfirmClickListener implements View.OnClickListener {
	final PluginOfflineToOnlineDialog dialog;

	OfflineToOnlineConfirmClickListener(PluginOfflineToOnlineDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		if(dialog.mListener != null){
			dialog.mListener.onConfirmClickListener(dialog.mRequest,dialog.mWatchOpusInfo);
		}
		dialog.dismiss();
	}
}
