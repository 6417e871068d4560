/*
 * Steps the POI search back one page: only while the previous-page button is clickable, it
 * decrements the shared static PoiSearchActivity.searchPage and reruns activity.searchPoi with the
 * stored static keyword.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.mapsearch.PoiSearchActivity;

/**
 * 返回上一页搜索结果的监听器
 */
final class DecrementClickListener implements View.OnClickListener {
	final ZhanZhanParamActivity activity;

	private DecrementClickListener(ZhanZhanParamActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	DecrementClickListener(ZhanZhanParamActivity activity, byte b) {
		this(activity);
	}

	public final void onClick(View v) {
		if (activity.stationPrevButton.isClickable()){
			PoiSearchActivity.searchPage --;
			activity.searchPoi(PoiSearchActivity.keyword);
		}
	}
}
