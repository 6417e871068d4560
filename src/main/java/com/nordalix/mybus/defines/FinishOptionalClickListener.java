/*
 * Works like FinishOnClickListener, except the constructor flag decides whether the activity
 * finishes after isRouteSwapped is set. With false, only the flag changes and the activity stays
 * open.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 可选结束本 Activity 的确认点击侦听器。
 */
final class FinishOptionalClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final boolean finishAfter;

	FinishOptionalClickListener(BaseActivity baseactivity, boolean flag) {
		activity = baseactivity;
		finishAfter = flag;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.isRouteSwapped = true;
		if (finishAfter)
			activity.finish();
	}
}
