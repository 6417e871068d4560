/*
 * Selects pager page 0 on click; HostPageChangeListener then moves the cursor and recolors the
 * tabs.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

final class HostTab0AltClickListener implements View.OnClickListener {
	final JxECardHostActivity activity;

	HostTab0AltClickListener(JxECardHostActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View arg0) {
		this.activity.viewPager.setCurrentItem(0);
	}
}
