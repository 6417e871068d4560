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
public final class ContactEditAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<ContactInfo> contacts;

	public ContactEditAdapter(Context context, List<ContactInfo> contacts) {
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;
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
			convertView = inflater.inflate(R.layout.sdk_cm_newcaiman_contacts_showedit_item, parent, false);
		}
		ContactInfo contact = contacts.get(position);
		((TextView) convertView.findViewById(R.id.c_name)).setText(contact.getDisplay_name());
		((TextView) convertView.findViewById(R.id.c_number)).setText(contact.getNumber());
		convertView.findViewById(R.id.bt_del).setTag(Integer.valueOf(position));
		return convertView;
	}
}
