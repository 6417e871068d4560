/*
 * Dialog click listener that ignores every click; onClick has an empty body.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 忽略点击
 */
final class IgnoreClickListener implements DialogInterface.OnClickListener {

	IgnoreClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
