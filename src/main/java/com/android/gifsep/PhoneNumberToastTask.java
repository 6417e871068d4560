package com.android.gifsep;

import android.widget.Toast;

/**
 * Shows the same empty-number message as EmptyPhoneToastTask, or the message it is given, and
 * holds the activity directly.
 */
final class PhoneNumberToastTask implements Runnable {
final MMSEditorActivity activity;
private final String message;

PhoneNumberToastTask(MMSEditorActivity left) {
	this(left, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7!");
}

PhoneNumberToastTask(MMSEditorActivity left, String message) {
	activity = left;
	this.message = message;
}

@Override
public final void run() {
	Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	activity.dismissSendProgress();
}
}
