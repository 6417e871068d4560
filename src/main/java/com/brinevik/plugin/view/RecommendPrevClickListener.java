/*
 * Moves the recommend pager back three items per click, for example from item 5 to item 2. It does
 * nothing while the pager is null.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class RecommendPrevClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	RecommendPrevClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if(dialog.mRecommendViewPager != null){
			dialog.mRecommendViewPager.setCurrentItem(dialog.mRecommendViewPager.getCurrentItem()-3);
		}
	}
}
