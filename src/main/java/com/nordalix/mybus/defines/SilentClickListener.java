/*
 * Dialog click listener whose onClick has an empty body, so clicking any button runs no action.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 空操作的点击侦听器
 */
final class SilentClickListener implements DialogInterface.OnClickListener {

	/**
	 * 构造函数
	 */
	SilentClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
