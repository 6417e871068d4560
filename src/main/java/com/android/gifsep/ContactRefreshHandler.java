/*
 * Rebuilds the recipient field from the shared contact cache on any message, whatever its what
 * value. The field is emptied, resynced and refilled with contact spans, and the count button is
 * updated and hidden when the cache is empty. A running timer is cancelled and the saved text,
 * frame and title are reset to empty strings.
 */
package com.android.gifsep;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.util.text.ContactSpanBuilder;

final class ContactRefreshHandler extends Handler {
	final MMSEditorActivity activity;
	ContactRefreshHandler(MMSEditorActivity act) {
		this.activity = act;
	}
	@Override
	public final void handleMessage(Message msg) {
		
		activity.phoneEdit.clearContacts();
		ContactCache.syncContacts(activity.phoneEdit);
		// Cleared before the append so the new spans replace the old contents instead of following
		// them.
		activity.phoneEdit.setText("");
			
		// 更新联系人指示按钮状态
		if (ContactCache.getAllContacts().size()>0)
			activity.contactsEditButton.setVisibility(View.VISIBLE);
		else
			activity.contactsEditButton.setVisibility(View.GONE);
		activity.contactsEditButton.setText(ContactCache.getAllContacts().size()+"人");

		// 创建带有联系人信息的文本
		SpannableStringBuilder ssb = ContactSpanBuilder.buildContactSpans(ContactCache.getAllContacts(), activity.phoneEdit);
		activity.phoneEdit.append(ssb);
		if(activity.timer!=null){
			activity.timer.cancel();
			activity.timer = null;
			activity.savedText = "";
			activity.savedFrame = "";
			activity.pendingTitle = "";
		}
		super.handleMessage(msg);
	}
	
	
}
