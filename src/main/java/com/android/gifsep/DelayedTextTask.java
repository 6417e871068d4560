package com.android.gifsep;

import java.util.TimerTask;

import com.android.gifsep.util.AppLog;

/**
 * Runs on the Timer thread and rebuilds the recipients only if no newer text arrived meanwhile.
 */
final class DelayedTextTask extends TimerTask {
	final MMSEditorActivityLong activity;
	private final String text;

	DelayedTextTask(MMSEditorActivityLong activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		activity.pendingNumbers = text;
		if (activity.pendingNumbers.equals(activity.pendingText)) {
			AppLog.debug("TAG", "停止输入后3秒");
			activity.uiHandler.sendEmptyMessage(0);
		}
	}
}
