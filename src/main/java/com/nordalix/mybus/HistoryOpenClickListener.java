package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.defines.DisplayDefaults;
import com.nordalix.mybus.history.HistoryManager;
import com.nordalix.mybus.history.HistorySelectorActivity;

final class HistoryOpenClickListener implements android.view.View.OnClickListener {
	HistoryOpenClickListener(HcParamActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HistorySelectorActivity.class);
		intent.putExtra("HistoryType", HistoryManager.HISTORY_HC);
		// PADDING_MEDIUM + 4 marks a history result, which fills both fields.
		activity.startActivityForResult(intent, DisplayDefaults.PADDING_MEDIUM + 4);
	}

	final HcParamActivity activity;
} // end class
