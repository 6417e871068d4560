/*
 * Handles a tap on a recommended opus. If the exit dialog has a listener, the dialog is dismissed
 * and the entity is passed to onRecommendClickListener. Without a listener nothing happens, not
 * even a dismiss.
 */
package com.brinevik.plugin.view;

import com.brinevik.pluginInterface.OpusEntity;

/**
 * PluginRecommendList Adapter item click-listener
 * 
 */

final class RecommendExitItemClickListener implements
		PluginRecommendListPagerAdapter$OnPagerAdapterItemClickListener {
	final PluginConfirmToExitDialog dialog;

	RecommendExitItemClickListener(PluginConfirmToExitDialog dialog) {
		this.dialog = dialog;
	}

	public final void onPagerItemClickListener(OpusEntity entity) {
		if(dialog.mListener != null){
			dialog.dismiss();
			dialog.mListener.onRecommendClickListener(entity);
		}
	}
}
