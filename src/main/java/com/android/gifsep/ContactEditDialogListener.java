/*
 * Confirms an edited phone number for one contact from the error list. The typed number is
 * checked, and the contact is rebuilt with it and added to the shared contact cache unless a
 * contact with the same display name is already there. It is then removed from the error results
 * and written back through ContactQueries. Afterwards the recipient field and the contacts popup
 * are redrawn from the cache. Input that fails the numeric check only shows a toast and changes
 * nothing.
 */
package com.android.gifsep;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.contact.ContactQueries;
import com.android.gifsep.contacts2.ContactEditAdapter;
import com.android.gifsep.contacts2.ContactErrorAdapter;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.text.PhoneNumberFilter;

import java.util.Iterator;

final class ContactEditDialogListener implements DialogInterface.OnClickListener {
	final MMSEditorActivity activity;
	private final ContactInfo contact;
	private final EditText numberField;
	private final String displayName;

	ContactEditDialogListener(MMSEditorActivity mmseditoractivity, EditText edittext, ContactInfo contactinfo, String s) {
		activity = mmseditoractivity;
		numberField = edittext;
		contact = contactinfo;
		displayName = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (PhoneNumberFilter.isNumeric(numberField.getText().toString())) {
			// The rebuilt contact keeps both original ids and takes the stored display name with
			// the edited number.
			ContactInfo contactinfo = new ContactInfo(contact.get_id(), contact.getContact_id(), displayName, numberField.getText()
					.toString());
			Iterator iterator = ContactCache.getAllContacts().iterator();
			boolean flag = false;
			// Duplicates are found by display name alone, so a same-named entry with another
			// number blocks the add.
			do {
				if (!iterator.hasNext())
					break;
				if (((ContactInfo) iterator.next()).getDisplay_name().equals(displayName)) {
					flag = true;
					break;
				}
			} while (true);
			if (!flag)
				ContactCache.getAllContacts().add(contactinfo);
			// The original contact object is removed from resultList, not the rebuilt one.
			ContactCache.resultList.remove(contact);
			ContactQueries.updateData(activity.getApplicationContext(), contactinfo.get_id(), contactinfo.getNumber());
			// Below SDKCMActivity.maxItems the editable field is shown with the full contact list;
			// at or above it the field is hidden and the joined names are shown as plain text
			// instead.
			if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
				activity.phoneEdit.setVisibility(View.VISIBLE);
				activity.phoneOverflowText.setVisibility(View.GONE);
				activity.phoneEdit.setText("");
				activity.phoneEdit.setContacts(ContactCache.getAllContacts());
			} else {
				activity.phoneEdit.setVisibility(View.GONE);
				activity.phoneOverflowText.setVisibility(View.VISIBLE);
				activity.phoneOverflowText.setText("");
				activity.phoneOverflowText.setText(MMSEditorActivity.joinSelectedNames());
			}
			// With the tab buttons showing, the selected-contacts list appears once no error
			// results remain, otherwise the error list; without them, an empty error list closes
			// the popup.
			if (activity.contactsBtnLayout.getVisibility() == View.VISIBLE) {
				if (activity.selectedContacts.size() > 0 && ContactCache.resultList.size() == 0) {
					activity.setErrorTabState(0);
					activity.contactsList.setAdapter(new ContactEditAdapter(activity, activity.selectedContacts));
				} else {
					activity.setErrorTabState(1);
					activity.contactsList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
				}
			} else if (ContactCache.resultList.size() == 0)
				activity.contactsPopup.dismiss();
			else
				activity.contactsList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
			dialoginterface.dismiss();
			return;
		} else {
			Toast.makeText(activity, "你输入的号码包含非法字符，请重新输入！", Toast.LENGTH_LONG).show();
			return;
		}
	}
}
