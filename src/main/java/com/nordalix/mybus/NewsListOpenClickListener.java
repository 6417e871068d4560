/*
 * Click listener that starts NewsListActivity from MainTabHostActivity after adding an intent flag
 * to the launch intent.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class NewsListOpenClickListener implements View.OnClickListener {
	final MainTabHostActivity activity;

	NewsListOpenClickListener(MainTabHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, NewsListActivity.class);
		intent.addFlags(131072);
		activity.startActivity(intent);
	}
}
