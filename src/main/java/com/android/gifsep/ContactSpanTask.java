package com.android.gifsep;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.text.ContactSpanBuilder;

import java.util.List;

/**
 * Builds the recipient text off the main thread, then shows it as editable contacts or, above
 * maxItems, as joined names.
 */
final class ContactSpanTask extends AsyncTask<Void, Integer, SpannableStringBuilder> {
	final MMSEditorActivityLong activity;

	ContactSpanTask(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	protected final SpannableStringBuilder doInBackground(Void... params) {
		synchronized (activity.lock) {
			List<ContactInfo> list = ContactCache.getAllContacts();
			if (list.size() > SDKCMActivity.maxItems) {
				return new SpannableStringBuilder(MMSEditorActivityLong.joinDisplayNames(list));
			}
			return ContactSpanBuilder.buildContactSpans(list, activity.phoneInput);
		}
	}

	@Override
	protected final void onPostExecute(SpannableStringBuilder text) {
		MMSEditorActivityLong.dismissWaitDialog(activity);
		if (text != null && ContactCache.getAllContacts() != null && ContactCache.getAllContacts().size() != 0) {
			activity.contactsEditButton.setVisibility(View.VISIBLE);
			if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
				activity.phoneOverflowText.setVisibility(View.GONE);
				activity.phoneInput.setVisibility(View.VISIBLE);
				activity.phoneInput.setContacts(ContactCache.getAllContacts());
				activity.phoneInput.append(text);
			} else {
				activity.phoneOverflowText.setVisibility(View.VISIBLE);
				activity.phoneInput.setVisibility(View.GONE);
				activity.phoneOverflowText.append(text);
			}
		}
	}
}
