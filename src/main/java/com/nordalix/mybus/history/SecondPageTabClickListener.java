/*
 * Selects page 1 of the MyAllCollectionActivity pager on click, the same action as
 * SecondPageClickListener.
 */
package com.nordalix.mybus.history;

import android.view.View;

final class SecondPageTabClickListener implements View.OnClickListener {
	final MyAllCollectionActivity activity;

	SecondPageTabClickListener(MyAllCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.pager.setCurrentItem(1);
	}
}
