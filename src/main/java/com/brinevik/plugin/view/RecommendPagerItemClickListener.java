/*
 * Each pager item gets its own instance holding its position. The entity is looked up in the
 * adapter's list at click time, not at creation, and passed to the adapter's listener if one is
 * set.
 */
package com.brinevik.plugin.view;

import android.view.View;

import com.brinevik.pluginInterface.OpusEntity;

final class RecommendPagerItemClickListener implements View.OnClickListener {
	final PluginRecommendListPagerAdapter adapter;
	private final int position;

	RecommendPagerItemClickListener(PluginRecommendListPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		if (adapter.mListener != null) {
			adapter.mListener.onPagerItemClickListener(adapter.list.get(position));
		}
	}
}
