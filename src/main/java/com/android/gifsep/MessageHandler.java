/*
 * Main-thread handler for send prompts: what 100 carries MmsSendParams and shows the email-send
 * warning with them, 101 shows the share warning, and any other value is ignored.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	final MMSEditorActivity activity;

	MessageHandler(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 100:
			MmsSendParams parameters = (MmsSendParams) message.obj;
			activity.showEmailSendWarning(parameters);
			break;
		case 101:
			activity.showShareWarning();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
