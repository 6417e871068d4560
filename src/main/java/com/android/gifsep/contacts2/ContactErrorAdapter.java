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
 * 无效号码列表的一行：姓名、号码和修改按钮（点击由布局交给 UpdateErrorToUse，tag 为行号）
 */
public final class ContactErrorAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<ContactInfo> contacts;

	public ContactErrorAdapter(Context context, List<ContactInfo> contacts) {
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
			convertView = inflater.inflate(R.layout.sdk_cm_newcaiman_contacts_showediterror_item, parent, false);
		}
		ContactInfo contact = contacts.get(position);
		((TextView) convertView.findViewById(R.id.cerror_name)).setText(contact.getDisplay_name());
		((TextView) convertView.findViewById(R.id.cerror_number)).setText(contact.getNumber());
		convertView.findViewById(R.id.bterror_del).setTag(Integer.valueOf(position));
		return convertView;
	}
}
