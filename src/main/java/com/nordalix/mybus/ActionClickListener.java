/*
 * Forwards each click on the attached view to the activity's submit method.
 */
package com.nordalix.mybus;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final ZhanZhanParamActivity activity;

	ActionClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// 提交
		this.activity.submit();
	}
}
