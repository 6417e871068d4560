package com.melvenia.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;

/**
 * Tells that the SMS login sends a message from the phone, before it does; "不再提示" keeps it
 * from showing again. The listener runs on 确定.
 */
public class QuickLoginVerifyDialog extends CustomDialog {

	public QuickLoginVerifyDialog(Context context, final OnDialogButtonClick listener) {
		super(context);
		setTitle(R.string.quick_login_verify_title);
		setMessage(R.string.quick_login_verify_message);
		setCheckText(R.string.txt_btn_not_prompt);
		setPositiveButton(R.string.txt_btn_confirm, new OnDialogButtonClick() {
			@Override
			public void onClick(DialogInterface dialog, View view, int which) {
				SharedPreferencesHelp.setQuickLoginVerifyIsNotPrompt(getChecked());
				if (listener != null) {
					listener.onClick(dialog, view, which);
				}
			}
		});
		setNegativeButton(R.string.txt_btn_cancel, null);
	}
}
