/*
 * Selects pager page 1 on click, which makes HostPageChangeListener update the cursor.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

final class HostTab1ClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTab1ClickListener(JxECardHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.viewPager.setCurrentItem(1);
	}
}
