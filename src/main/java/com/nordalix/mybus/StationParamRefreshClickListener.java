/*
 * Runs the activity's station search on any click. The byte constructor ignores its argument and
 * forwards to the private one.
 */
package com.nordalix.mybus;

import android.view.View;

/**
 * 点击后执行搜索
 */
final class StationParamRefreshClickListener implements View.OnClickListener {
    final StationParamActivity activity;

	private StationParamRefreshClickListener(StationParamActivity activity)
	{
		this.activity = activity;
	}

	StationParamRefreshClickListener(StationParamActivity activity, byte unused)
	{
		this(activity);
	}

	@Override
	public final void onClick(View view)
	{
		activity.searchInput();
	}
}
