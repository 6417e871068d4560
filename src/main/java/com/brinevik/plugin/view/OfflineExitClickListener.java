/*
 * Forwards the click to the listener's onExitClickListener when one is set. Unlike the cancel
 * handler, it does not dismiss the dialog itself.
 */
package com.brinevik.plugin.view;

import android.view.View;

/**
 * 离线退出对话框--退出
 * 
 */
final class OfflineExitClickListener implements View.OnClickListener {
	final PluginOfflineExitDialog dialog;

	OfflineExitClickListener(PluginOfflineExitDialog dialog) {
		this.dialog = dialog;
	}
	public final void onClick(View v) {
		if(dialog.mListener != null){
			dialog.mListener.onExitClickListener();
		}
	}
}
