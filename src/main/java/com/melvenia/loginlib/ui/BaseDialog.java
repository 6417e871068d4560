/*
 * Dialog base built on the root context from Utils with the dm_CustomDialog style; it dims what is
 * behind it to 0.4 and, on each show, anchors itself at the bottom centre just before
 * super.show().
 */
package com.melvenia.loginlib.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.util.Utils;

/**
 * 对话框基类
 */
public class BaseDialog extends CustomDialog {

	public BaseDialog(Context context) {
		super(Utils.getRootContext(context), R.style.dm_CustomDialog);
		getWindow().getAttributes().dimAmount = 0.4f;
	}

	@Override
	public void show() {
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		super.show();
	}
}
