/*
 * Opens AdviceActivity from AdviceAndReplyActivity on click. FLAG_ACTIVITY_CLEAR_TOP brings an
 * existing AdviceActivity in the task back to the top and finishes the activities above it, so no
 * second copy is stacked.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到意见页面的监听器
 */
final class OpenAdviceClickListener implements View.OnClickListener {
	final AdviceAndReplyActivity activity;

	private OpenAdviceClickListener(AdviceAndReplyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored.
	 */
	OpenAdviceClickListener(AdviceAndReplyActivity activity, byte b) {
		this(activity);
	}

	public final void onClick(View v) {
		Intent intent =new Intent();
		intent.setClass(activity, AdviceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);

	}
}
