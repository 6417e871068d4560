/*
 * Tab click that sets the error-tab state to 0 and fills the contacts list with a
 * ContactErrorAdapter over the cached error results in ContactCache.resultList.
 */
package com.android.gifsep;

import android.view.View;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contacts2.ContactErrorAdapter;

final class GroupsTabClickListener implements android.view.View.OnClickListener {

	final MMSEditorActivity activity;

	GroupsTabClickListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onClick(View view) {
		activity.setErrorTabState(0);
		activity.contactsList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
	}
}
