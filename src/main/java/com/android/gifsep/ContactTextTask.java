/*
 * Builds the recipient text off the main thread and shows it when done. doInBackground makes the
 * text from the contact cache under activity.lock. onPostExecute closes the loading dialog and
 * appends the result either to the editable phone field or to the overflow text view, depending on
 * the contact count.
 */
package com.android.gifsep;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.text.ContactSpanBuilder;

import java.util.List;

final class ContactTextTask extends AsyncTask {

	final MMSEditorActivity activity;

	ContactTextTask(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return buildContactText();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		SpannableStringBuilder spannablestringbuilder = (SpannableStringBuilder) obj;
		activity.dismissLoadingDialog();
		// Nothing is appended when the result is null or the cache is empty, but the loading
		// dialog is dismissed in every case.
		if (spannablestringbuilder != null && ContactCache.getAllContacts() != null && ContactCache.getAllContacts().size() != 0)
			if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
				activity.phoneOverflowText.setVisibility(View.GONE);
				activity.phoneEdit.setVisibility(View.VISIBLE);
				activity.contactsEditButton.setVisibility(View.VISIBLE);
				activity.phoneEdit.setContacts(ContactCache.getAllContacts());
				activity.phoneEdit.append(spannablestringbuilder);
			} else {
				activity.contactsEditButton.setVisibility(View.VISIBLE);
				activity.phoneOverflowText.setVisibility(View.VISIBLE);
				activity.phoneEdit.setVisibility(View.GONE);
				activity.phoneOverflowText.append(spannablestringbuilder);
			}
	}

	private SpannableStringBuilder buildContactText() {
		SpannableStringBuilder spannablestringbuilder;
		synchronized (activity.lock) {
			List<ContactInfo> list = ContactCache.getAllContacts();
			// More than maxItems contacts give plain joined names instead of spans; at exactly
			// maxItems spans are built, and onPostExecute appends them to the overflow view.
			if (list.size() > SDKCMActivity.maxItems) {
				String s = MMSEditorActivity.joinNames(list);
				spannablestringbuilder = new SpannableStringBuilder(s);
			} else {
				spannablestringbuilder = ContactSpanBuilder.buildContactSpans(list, activity.phoneEdit);
			}
		}
		return spannablestringbuilder;
	}
}
