/*
 * Calls the listener's onCancelClickListener, if one is set, before dismissing the dialog, so the
 * callback runs while the dialog is still showing.
 */
package com.brinevik.plugin.view;

import android.view.View;

/**
 * 
 * 离线播放转在线播放--取消按钮
 * 
 */
final class OfflineToOnlineCancelClickListener implements View.OnClickListener {
	final PluginOfflineToOnlineDialog dialog;

	OfflineToOnlineCancelClickListener(PluginOfflineToOnlineDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.mListener != null) {
			dialog.mListener.onCancelClickListener();
		}
		dialog.dismiss();
	}
}
