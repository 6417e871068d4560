/*
 * Closes the share dialog on the cancel button and then calls shareCancel, so a listener sees
 * onDismiss before shareCancel.
 */
package com.brinevik.plugin.utils;

import android.view.View;

final class CancelShareClickListener implements View.OnClickListener {
	final ShareUtils shareUtils;
	CancelShareClickListener(ShareUtils utils) {
		shareUtils = utils;
	}
	@Override
	public final void onClick(View view) {
		shareUtils.dismissShareDialog();
		if(shareUtils.mResultListener != null) {
			shareUtils.mResultListener.shareCancel();
		}
	}
}
