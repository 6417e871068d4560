/*
 * Moves the recommend pager forward three items per click, for example from item 2 to item 5. It
 * does nothing while the pager is null.
 */
package com.brinevik.plugin.view;

import android.view.View;

final class RecommendNextClickListener implements View.OnClickListener {
	final PluginConfirmToExitDialog dialog;

	RecommendNextClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if(dialog.mRecommendViewPager != null){
			dialog.mRecommendViewPager.setCurrentItem(dialog.mRecommendViewPager.getCurrentItem()+3);
		}
	}
}
