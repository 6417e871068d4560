package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.util.text.SensitiveWordFilter;

import java.util.List;

/**
 * Background send step of the long editor: checks recipients and subject, then either posts a UI
 * task back to the main handler or hands off to checkNumbersAndSend.
 */
final class LongEditorSendCheckThread extends Thread {
	final MMSEditorActivityLong activity;
	private final View view;

	LongEditorSendCheckThread(MMSEditorActivityLong activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		activity.phoneInput.clearContacts();
		ContactCache.syncContacts(activity.phoneInput);
		ContactCache.removeResults();
		List<ContactInfo> list = ContactCache.getAllContacts();
		activity.sendStatus.setState(2);
		if (null != list && list.size() > 0 || (ContactCache.resultList != null && ContactCache.resultList.size() != 0)) {
			SensitiveWordFilter.loadWords(activity);
			String matchingWord = SensitiveWordFilter.findMatchingWord(activity.subjectEdit.getText().toString());
			if (matchingWord != null && matchingWord.trim().length() > 0) {
				activity.delayHandler.post(new NoContactsRunnable(activity, "含有敏感词“" + matchingWord + "”,请删除该敏感词！"));
				activity.isSending = false;
				return;
			}
			ContactCache.clearAll();
			ContactCache.syncContacts(activity.phoneInput);
			activity.sendStatus.setState(1);
			// Invalid numbers open the recipients popup; otherwise the send goes on.
			if (ContactCache.resultList != null && ContactCache.resultList.size() != 0) {
				activity.delayHandler.post(new ContactPopupRunnable(activity));
			} else {
				MMSEditorActivityLong.checkNumbersAndSend(activity);
			}
		} else {
			activity.delayHandler.post(new NoContactsRunnable(activity, "请输入手机号!"));
			activity.isSending = false;
		}
	}
}
