/*
 * Dialog on the root context with the CustomDialog style, a 0.6 window dim, and placement at the
 * bottom at full width.
 */
package com.melvenia.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.brinevik.android.R;
import com.brinevik.android.utils.AppUtil;

public class BaseBtmDialog extends CustomBtmDialog {

	public BaseBtmDialog(Context context) {
		super(AppUtil.getRootContext(context), R.style.CustomDialog);
		getWindow().getAttributes().dimAmount = 0.6f;

	}

	@Override
	public void show() {
		// createImpl runs before the gravity and layout are set, and both are applied before
		// super.show().
		super.createImpl();
		getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		super.show();
	}
	
	
}
