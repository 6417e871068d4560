/*
 * Selects page 2 of the MyAllCollectionActivity pager on click, the same action as
 * ThirdPageClickListener.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class ThirdPageTabClickListener implements View.OnClickListener {
	final MyAllCollectionActivity activity;

	ThirdPageTabClickListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.pager.setCurrentItem(2);
	}
}
