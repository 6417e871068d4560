/*
 * Switches the MyAllCollectionActivity pager to its first page, index 0, when clicked.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class FirstPageClickListener implements View.OnClickListener {
	final MyAllCollectionActivity activity;

	FirstPageClickListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.pager.setCurrentItem(0);
	}
}
