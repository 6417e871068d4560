/*
 * A dialog button listener that sets the activity's isRouteSwapped flag and then finishes the
 * activity. The only constructor fixes finishAfter to true, so every click ends the activity.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 结束本 Activity 确认点击侦听器。
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final boolean finishAfter;

	FinishOnClickListener(BaseActivity baseactivity) {
		super();
		activity = baseactivity;
		finishAfter = true;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.isRouteSwapped = true;
		if (finishAfter)
			activity.finish();
	}
}
