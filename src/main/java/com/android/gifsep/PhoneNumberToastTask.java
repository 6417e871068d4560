package com.android.gifsep;

import android.widget.Toast;

/**
 * Shows the same empty-number message as EmptyPhoneToastTask but holds the activity directly.
 */
final class PhoneNumberToastTask implements Runnable {
final MMSEditorActivity activity;

PhoneNumberToastTask(MMSEditorActivity left) {
	activity = left;
}

@Override
public final void run() {
	Toast.makeText(activity, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7!", Toast.LENGTH_LONG).show();
	activity.dismissSendProgress();
}
}
