/*
 * Send-button handler: action type 2 marks the activity as sending, shows the progress and runs
 * doSend on a new SendThread. Type 1 and any other value do only the last step, closing the
 * contacts popup, which every click does.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.util.AppLog;

final class SendClickListener implements android.view.View.OnClickListener {

	final MMSEditorActivity activity;
	private final int actionType;

	SendClickListener(MMSEditorActivity mmseditoractivity, int i) {
		activity = mmseditoractivity;
		actionType = i;
	}

	@Override
	public final void onClick(View view) {
		
		AppLog.debug("TAG", "ContactTools.getOutContacts().size()--->sned "+ContactCache.getAllContacts().size());
		switch (actionType) {
		case 1:
			break;

		case 2:
			activity.sending = true;
			activity.showSendProgress();
			(new SendThread(this)).start();
			break;
		}
		activity.contactsPopup.dismiss();
	}
}
