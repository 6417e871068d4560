package com.android.gifsep.contacts2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.sdk.R;

import java.util.List;

/**
 * 收件人列表的一行：姓名、号码和删除按钮（点击由布局交给 removeContact，tag 为行号）
 */
public class ContactEditAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<ContactInfo> contacts;
	private final int layout, nameId, numberId, buttonId;

	public ContactEditAdapter(Context context, List<ContactInfo> contacts) {
		this(context, contacts, R.layout.sdk_cm_newcaiman_contacts_showedit_item, R.id.c_name, R.id.c_number, R.id.bt_del);
	}

	/** A list of the same rows in another layout: its name, number and button ids. */
	protected ContactEditAdapter(Context context, List<ContactInfo> contacts, int layout, int nameId, int numberId, int buttonId) {
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		this.layout = layout;
		this.nameId = nameId;
		this.numberId = numberId;
		this.buttonId = buttonId;
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, parent, false);
		}
		ContactInfo contact = contacts.get(position);
		((TextView) convertView.findViewById(nameId)).setText(contact.getDisplay_name());
		((TextView) convertView.findViewById(numberId)).setText(contact.getNumber());
		convertView.findViewById(buttonId).setTag(Integer.valueOf(position));
		return convertView;
	}
}
