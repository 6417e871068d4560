/*
 * A dialog button listener whose click handler has an empty body, so pressing the button runs no
 * app code.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 空操作确认点击侦听器。
 */
final class BaseNoopClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    BaseNoopClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {}
}
