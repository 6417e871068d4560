/*
 * Dialog button handler that calls addFavorite on the result activity for whichever button it is
 * attached to.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {
	RetryDialogClickListener(HcResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.addFavorite();
	}

	final HcResultActivity activity;
} // end class
