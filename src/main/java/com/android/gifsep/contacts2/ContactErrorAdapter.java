package com.android.gifsep.contacts2;

import android.content.Context;

import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.sdk.R;

import java.util.List;

/**
 * 无效号码列表的一行：姓名、号码和修改按钮（点击由布局交给 UpdateErrorToUse，tag 为行号）
 */
public final class ContactErrorAdapter extends ContactEditAdapter {

	public ContactErrorAdapter(Context context, List<ContactInfo> contacts) {
		super(context, contacts, R.layout.sdk_cm_newcaiman_contacts_showediterror_item, R.id.cerror_name,
				R.id.cerror_number, R.id.bterror_del);
	}
}
