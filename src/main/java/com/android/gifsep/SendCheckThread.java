/*
 * Runs off the UI thread, so it makes every UI change by posting to mainHandler. It reads and
 * rewrites ContactCache's shared static state, clearing it and rebuilding it from phoneEdit.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.util.text.SensitiveWordFilter;

import java.util.List;

/**
 * Background send step: validates recipients and subject, then either posts a UI task back to the
 * main handler or hands off to checkAndSend.
 */
final class SendCheckThread extends Thread {
	final MMSEditorActivity activity;
	private final View view;
	
	SendCheckThread(MMSEditorActivity left, View right) {
		activity = left;
		view = right;
	}

	@Override
	public final void run() {
		// Contacts are rebuilt from phoneEdit on every attempt, so entries left from an earlier
		// check do not count.
		activity.phoneEdit.clearContacts();
		ContactCache.syncContacts(activity.phoneEdit);
		ContactCache.removeResults();
		List<ContactInfo> list = ContactCache.getAllContacts();
		// sendState is 2 while the checks run and is set to 1 only after the sensitive-word check
		// passes.
		activity.sendState.setState(2);
		// Continues if either the contact list or resultList is non-empty. If both are null or
		// empty, the empty-number toast is posted instead.
		if (null != list && list.size() > 0 || 
				(ContactCache.resultList != null && ContactCache.resultList.size() != 0)) {
			String s = activity.subjectEdit.getText().toString();
			SensitiveWordFilter.loadWords(activity);
			String matchingWord = SensitiveWordFilter.findMatchingWord(s);
			// A match that is blank after trimming counts as no match. On a real match, sending is
			// reset on this thread while the toast is posted.
			if(matchingWord != null && matchingWord.trim().length() > 0){
				activity.mainHandler.post(new SensitiveWordToastTask(this,matchingWord));
				activity.sending = false;
				return;
			}
			// ContactCache is cleared and synced again, so the resultList checked below reflects
			// only this second sync.
			ContactCache.clearAll();
			ContactCache.syncContacts(activity.phoneEdit);
			activity.sendState.setState(1);
			if(ContactCache.resultList != null){
				// A non-empty resultList opens the contacts popup through SendFailureTask instead
				// of sending. A null or empty resultList calls checkAndSend directly on this
				// thread.
				if(ContactCache.resultList.size() != 0){
					activity.mainHandler.post(new SendFailureTask(this, view));
				}else{
					activity.checkAndSend();
				}
			}else{
				activity.checkAndSend();
			}
			return;
		} else {
			activity.mainHandler.post(new EmptyPhoneToastTask(this));
			activity.sending = false;
			return;
		}
	}
}
