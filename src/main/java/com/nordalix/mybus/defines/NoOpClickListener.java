/*
 * Dialog click listener with an empty onClick, so every click is ignored.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 空的点击侦听器
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

	NoOpClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
