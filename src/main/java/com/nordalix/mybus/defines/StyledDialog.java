/*
 * Dialog that differs from the base only by passing the R.style.StyledDialog theme to the Dialog
 * constructor.
 */
package com.nordalix.mybus.defines;

import android.app.Dialog;
import android.content.Context;
import com.nordalix.mybus.R;

/**
 * 风格化对话框
 */
public final class StyledDialog extends Dialog {
	
	public StyledDialog(Context context) {
		super(context, R.style.StyledDialog);
	}
}
