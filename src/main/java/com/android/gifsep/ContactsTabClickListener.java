/*
 * Tab click that sets the error-tab state to 1 and points the contacts list at a
 * ContactEditAdapter over the selected contacts.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contacts2.ContactEditAdapter;

final class ContactsTabClickListener implements android.view.View.OnClickListener {

	final MMSEditorActivity activity;

	ContactsTabClickListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.setErrorTabState(1);
		activity.contactsList.setAdapter(new ContactEditAdapter(activity, activity.selectedContacts));
	}
}
