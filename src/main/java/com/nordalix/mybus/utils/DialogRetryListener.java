/*
 * Dialog button handler whose one action is asking the owning UpdateChecker to retry its download.
 */
package com.nordalix.mybus.utils;

import android.content.DialogInterface;

final class DialogRetryListener implements android.content.DialogInterface.OnClickListener {
		final UpdateChecker owner;
		
		DialogRetryListener(UpdateChecker owner) {
			this.owner = owner;
		}
		
		public final void onClick(DialogInterface dialog, int which) {
			owner.retryDownload();
		}
	}
