/*
 * Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch, search 9.7.1): the
 * served class asks AMap's search server, which is not reachable here, and refuses to start
 * without the privacy consent. This one searches a small table of places of its own: by keyword
 * (in the name or the type), by type, within the bound's range of its centre (nearest first) or in
 * the query's city, one page at a time. Results and page count come in the served PoiResult.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

	/** name, types (separated by ';'), address, province, city, latitude, longitude, phone */
	private static final String[][] PLACES = {
			{ "厦门大学", "学校;景点", "思明南路422号", "福建省", "厦门市", "24.4375", "118.0955", "0592-2180000" },
			{ "中山公园", "景点;公园", "公园南路", "福建省", "厦门市", "24.4578", "118.0887", "" },
			{ "厦门站", "交通;火车站", "厦禾路900号", "福建省", "厦门市", "24.4700", "118.1160", "0592-2030000" },
			{ "轮渡码头", "交通", "鹭江道", "福建省", "厦门市", "24.4535", "118.0700", "" },
			{ "南普陀寺", "景点", "思明南路515号", "福建省", "厦门市", "24.4420", "118.0980", "0592-2087282" },
			{ "老街沙茶面", "餐厅;中餐;小吃快餐", "中山路88号", "福建省", "厦门市", "24.4560", "118.0800", "0592-2100001" },
			{ "鹭岛火锅", "餐厅;火锅", "湖滨南路120号", "福建省", "厦门市", "24.4690", "118.1120", "0592-2100002" },
			{ "湖滨快捷酒店", "酒店;快捷酒店", "湖滨南路200号", "福建省", "厦门市", "24.4682", "118.1100", "0592-2100003" },
			{ "第一医院", "生活;医院", "镇海路55号", "福建省", "厦门市", "24.4590", "118.0850", "0592-2137000" },
			{ "五一广场", "景点", "五一中路", "福建省", "福州市", "26.0798", "119.3060", "" },
			{ "福州站", "交通;火车站", "华林路502号", "福建省", "福州市", "26.1124", "119.3165", "" } };

	private final Context context;
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) throws AMapException {
		this.context = context;
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public PoiResult searchPOI() throws AMapException {
		List<Object[]> hits = new ArrayList<Object[]>();
		for (String[] p : PLACES) {
			LatLonPoint point = new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6]));
			double metres = bound == null ? 0 : AMapUtils.calculateLineDistance(
					new LatLng(bound.getCenter().getLatitude(), bound.getCenter().getLongitude()),
					new LatLng(point.getLatitude(), point.getLongitude()));
			boolean named = p[0].contains(query.getQueryString()) || (";" + p[1] + ";").contains(";" + query.getQueryString() + ";");
			boolean typed = query.getCategory().equals("") || (";" + p[1] + ";").contains(";" + query.getCategory() + ";");
			boolean placed = bound != null ? metres <= bound.getRange()
					: query.getCity().equals("") || p[4].startsWith(query.getCity()) || query.getCity().startsWith(p[4]);
			if (named && typed && placed) {
				PoiItem item = new PoiItem(String.valueOf(hits.size()), point, p[0], p[2]);
				item.setTypeDes(p[1].replace(';', ' '));
				item.setProvinceName(p[3]);
				item.setCityName(p[4]);
				item.setTel(p[7]);
				item.setDistance((int) metres);
				hits.add(new Object[] { Double.valueOf(metres), item });
			}
		}
		if (bound != null && bound.isDistanceSort()) {
			Collections.sort(hits, new Comparator<Object[]>() {
				public int compare(Object[] a, Object[] b) {
					return ((Double) a[0]).compareTo((Double) b[0]);
				}
			});
		}
		int size = Math.max(1, query.getPageSize());
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.getPageNum() * size; i >= 0 && i < hits.size() && page.size() < size; i++) {
			page.add((PoiItem) hits.get(i)[1]);
		}
		return PoiResult.createPagedResult(query, bound, new ArrayList<String>(), null, size,
				(hits.size() + size - 1) / size, page);
	}

	/** Searches and answers the listener on the main thread, with 0 for success. */
	public void searchPOIAsyn() {
		final PoiResult result;
		try {
			result = searchPOI();
		} catch (AMapException e) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String queryString;
		private final String category;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 0;

		public Query(String queryString, String category, String city) {
			this.queryString = queryString == null ? "" : queryString;
			this.category = category == null ? "" : category;
			this.city = city == null ? "" : city;
		}

		public String getQueryString() {
			return queryString;
		}

		public String getCategory() {
			return category;
		}

		public String getCity() {
			return city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageNum() {
			return pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int range;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
			this.center = center;
			this.range = range;
			this.distanceSort = distanceSort;
		}

		public LatLonPoint getCenter() {
			return center;
		}

		public int getRange() {
			return range;
		}

		public boolean isDistanceSort() {
			return distanceSort;
		}
	}
}
