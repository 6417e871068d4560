/*
 * A dialog button listener that keeps the given activity, but its click handler is empty and does
 * nothing.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 取消确认点击侦听器。
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	CancelClickListener(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
