package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contacts2.ContactEditAdapter;

/**
 * Switches the recipients popup to the selected numbers.
 */
final class SwitchToFirstTabListener implements View.OnClickListener {
	final MMSEditorActivityLong activity;

	SwitchToFirstTabListener(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setErrorState(1);
		activity.contactList.setAdapter(new ContactEditAdapter(activity, activity.contacts));
	}
}
