package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 退出程序确认点击侦听器。
 */
final class ExitAppClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BaseActivity.exitApp();
	}
}
