/*
 * Stand-in for AMap's geocoder (com.amap.api.services.geocoder.GeocodeSearch, search 9.7.1): the
 * served class asks AMap's search server, which is not reachable here. Reverse geocoding answers
 * the address of the nearest place that the place search (PoiSearch) knows, with its province
 * and city, on the main thread with 0 for success.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public final class GeocodeSearch {

	/** metres around the point in which the nearest place is looked for */
	private static final int REACH = 50000;

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) throws AMapException {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		RegeocodeAddress address = null;
		try {
			PoiSearch.Query nearest = new PoiSearch.Query("", "", "");
			nearest.setPageSize(1);
			PoiSearch search = new PoiSearch(context, nearest);
			search.setBound(new PoiSearch.SearchBound(query.getPoint(), REACH, true));
			PoiResult result = search.searchPOI();
			if (result.getPois().size() > 0) {
				PoiItem place = result.getPois().get(0);
				address = new RegeocodeAddress();
				address.setProvince(place.getProvinceName());
				address.setCity(place.getCityName());
				address.setFormatAddress(place.getProvinceName() + place.getCityName() + place.getSnippet());
			}
		} catch (AMapException e) {
		}
		final RegeocodeResult answer = new RegeocodeResult(query, address);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(answer, 0);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
