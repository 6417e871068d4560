package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contacts2.ContactErrorAdapter;

/**
 * Switches the recipients popup to the invalid numbers.
 */
final class SwitchToSecondTabListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	SwitchToSecondTabListener(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setErrorState(0);
		activity.contactList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
	}
}
