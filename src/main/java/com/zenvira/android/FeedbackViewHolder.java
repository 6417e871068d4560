/*
 * Holds the views of one feedback row, found once when the row is inflated and kept in its tag, so
 * the adapter can refill recycled rows without searching the layout again.
 */
package com.zenvira.android;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * FeedbackItemView的容器
 */
final class FeedbackViewHolder {
	private TextView developerText;
	private TextView userText;
	private TextView timeText;
	/**
	 * The adapter shows the left layout for developer items and the right one for the user's.
	 */
	private LinearLayout leftLayout;
	private RelativeLayout rightLayout;
	
	FeedbackViewHolder(TextView developerWord , TextView userWord, TextView time, LinearLayout leftLayout, RelativeLayout rightLayout){
		this.developerText = developerWord;
		this.userText = userWord;
		this.timeText = time;
		this.leftLayout = leftLayout;
		this.rightLayout = rightLayout;
	}
	
	public final TextView getDeveloperText() {
		return developerText;
	}
	
	public final TextView getUserText() {
		return userText;
	}
	
	public final TextView getTimeText() {
		return timeText;
	}

	public final LinearLayout getLeftLayout() {
		return leftLayout;
	}
	
	public final RelativeLayout getRightLayout() {
		return rightLayout;
	}
	
	
}
