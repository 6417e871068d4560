/*
 * Click handler for the offline exit dialog that only dismisses it and notifies no listener.
 */
package com.brinevik.plugin.view;

import android.view.View;

/**
 * 离线退出对话框--取消
 * 
 */
final class OfflineExitCancelClickListener implements View.OnClickListener {
	final PluginOfflineExitDialog dialog;

	OfflineExitCancelClickListener(PluginOfflineExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
