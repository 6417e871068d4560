/*
 * Loads the next POI result page by raising the shared searchPage and searching again with the
 * stored keyword. This happens only while the activity's cancel button is clickable.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

/**
 * 加载下一页结果的点击监听器
 */
final class StationParamSearchClickListener implements View.OnClickListener {
    final StationParamActivity activity;

	private StationParamSearchClickListener(StationParamActivity activity)
	{
		this.activity = activity;
	}

	StationParamSearchClickListener(StationParamActivity activity, byte unused)
	{
		this(activity);
	}

	@Override
	public final void onClick(View view)
	{
		// When the cancel button is not clickable, the click does nothing and searchPage is left
		// as it was.
		if (activity.cancelButton.isClickable()) {
			PoiSearchActivity.searchPage ++;
			activity.startPoiSearch(PoiSearchActivity.keyword);
		}
	}
}
