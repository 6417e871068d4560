package com.android.gifsep;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * New non-empty recipient text that differs from pendingText cancels the delay timer and schedules
 * a check of it 3 seconds later.
 */
final class InputTextWatcher implements TextWatcher {
	final MMSEditorActivityLong activity;

	InputTextWatcher(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s != null) {
			activity.lastText = s.toString();
			if (!activity.lastText.equals("") && !activity.pendingText.equals(activity.lastText)) {
				if (activity.delayTimer != null) {
					activity.delayTimer.cancel();
					activity.delayTimer = null;
				}
				activity.pendingText = activity.lastText;
				MMSEditorActivityLong.scheduleTextCheck(activity, activity.pendingText);
			}
		}
	}
}
