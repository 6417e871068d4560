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

/**
 * Applies a corrected number for a contact of the long editor from the edit dialog.
 */
final class ContactEditConfirmListener implements DialogInterface.OnClickListener {
	final MMSEditorActivityLong activity;
	private final EditText numberField;
	private final ContactInfo contact;
	private final String displayName;

	ContactEditConfirmListener(MMSEditorActivityLong activity, EditText numberField, ContactInfo contact, String displayName) {
		this.activity = activity;
		this.numberField = numberField;
		this.contact = contact;
		this.displayName = displayName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String number = numberField.getText().toString();
		if (!PhoneNumberFilter.isNumeric(number)) {
			Toast.makeText(activity, "你输入的号码包含非法字符，请重新输入！", Toast.LENGTH_LONG).show();
			return;
		}
		ContactInfo corrected = new ContactInfo(contact.get_id(), contact.getContact_id(), displayName, number);
		// Added only when no contact of that name is present yet.
		boolean found = false;
		for (ContactInfo info : ContactCache.getAllContacts()) {
			if (info.getDisplay_name().equals(displayName)) {
				found = true;
				break;
			}
		}
		if (!found) {
			ContactCache.getAllContacts().add(corrected);
		}
		ContactCache.resultList.remove(contact);
		ContactQueries.updateData(activity.getApplicationContext(), corrected.get_id(), corrected.getNumber());
		if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
			activity.phoneInput.setVisibility(View.VISIBLE);
			activity.phoneOverflowText.setVisibility(View.GONE);
			activity.phoneInput.setText("");
			activity.phoneInput.setContacts(ContactCache.getAllContacts());
		} else {
			activity.phoneInput.setVisibility(View.GONE);
			activity.phoneOverflowText.setVisibility(View.VISIBLE);
			activity.phoneOverflowText.setText(MMSEditorActivityLong.joinContactNames());
		}
		if (activity.buttonLayout.getVisibility() == View.VISIBLE) {
			if (activity.contacts.size() > 0 && ContactCache.resultList.size() == 0) {
				activity.setErrorState(0);
				activity.contactList.setAdapter(new ContactEditAdapter(activity, activity.contacts));
			} else {
				activity.setErrorState(1);
				activity.contactList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
			}
		} else if (ContactCache.resultList.size() == 0) {
			activity.contactPopup.dismiss();
		} else {
			activity.contactList.setAdapter(new ContactErrorAdapter(activity, ContactCache.resultList));
		}
		dialog.dismiss();
	}
}
