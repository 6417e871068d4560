/*
 * Lists places near one point and pages through them. The point, search words and results live in
 * static fields of MapPointExtras and of this class, so they outlive a single screen. handleIntent
 * copies intent extras into that state, asks for a reverse-geocoded address when the point is
 * still labelled as the map centre, shows a waiting dialog and starts LoadNearbyTask. searchPoi or
 * searchNearbyStops fill poiResults or nearbyItems, and buildPoiMaps or buildItemMaps turn one of
 * these into resultMaps. showPage and setupPageButtons read resultMaps with pageIndex, so a search
 * and a build must come before a page is shown.
 */
package com.nordalix.mybus.mapsearch;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.nordalix.mybus.R;
import com.nordalix.mybus.ReverseGeocoder;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.MapSearchRecord;
import com.nordalix.mybus.defines.RouteList;
import com.nordalix.mybus.defines.QueryRequest;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByListActivity extends BaseActivity {
	/**
	 * Points at whichever activity last ran handleIntent; nothing in this class resets it.
	 */
	public static NearByListActivity instance = null;
	/**
	 * Results of the last stop search; static, so a later search of the same type merges into
	 * them.
	 */
	private static List<NearbyPoi> nearbyItems;
	/**
	 * Results of the last map-service search, kept and merged the same way as nearbyItems.
	 */
	private static List<PoiItem> poiResults;
	/**
	 * Zero-based page shown; page k covers resultMaps indices retryLimit*k up to
	 * retryLimit*(k+1)-1.
	 */
	static int pageIndex = 0;
	ListView listView;
	private TextView titleView;
	SearchResultHandler resultHandler = new SearchResultHandler(this);
	/**
	 * Replaced in handleIntent by the intent extra, which defaults to false when absent.
	 */
	boolean usePreSearchResult = true;
	Button prevButton = null;
	Button nextButton = null;
	private Handler uiHandler = new Handler();
	private NearByListActivity$BroadcastReceiverHelper receiverHelper = null;

	Handler messageHandler = new NearByListHandler(this);

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.nearby_list);
		// When this check fails the layout is shown, but no receiver, listener, title view or
		// search is set up.
		if (AppUtil2.checkLoggedIn(this)) {
			this.hideLoading();
			View mapButton = findViewById(R.id.map_btn);
			if (AppUtil2.isSupportedCity())
				mapButton.setVisibility(View.VISIBLE);
			else
				mapButton.setVisibility(View.GONE);
			mapButton.setOnClickListener(new ViewClickListener(this));
			// Registered before handleIntent, so the reverse-geocoding reply that handleIntent may
			// request can be caught.
			this.receiverHelper = new NearByListActivity$BroadcastReceiverHelper(this, this);
			this.receiverHelper.registerAction(
							AppUtil2.addressByPointAction);
			handleIntent(getIntent());
			try {
				TextView addressView = (TextView) findViewById(R.id.addr_name);
				addressView.setText("");
			} catch (Exception e) {
			}
			View searchButton = findViewById(R.id.searchbus_from_btn);
			searchButton.setOnClickListener(new NearByListClickListener(this));
		}
	}

	/**
	 * The current point becomes the map screen's centre. REORDER_TO_FRONT brings an existing map
	 * screen forward instead of stacking a new one.
	 */
	static void openMapSearch(NearByListActivity activity) {
		MapSearchActivity.centerLat = MapPointExtras.lat;
		MapSearchActivity.centerLng = MapPointExtras.lng;
		Intent intent = new Intent(activity, MapSearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("bDrawBusRoute", MapSearchActivity.drawBusRoute);
		intent.putExtra("OpenFromZP", MapSearchActivity.openFromZp);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens the place screen again around the same point, for another category or keyword; this
	 * list closes.
	 */
	static void handleClick(NearByListActivity activity) {
		Intent intent = new Intent(activity, NearByActivity.class);
		intent.putExtra("lat", MapPointExtras.lat);
		intent.putExtra("lng", MapPointExtras.lng);
		intent.putExtra("address_name", MapPointExtras.address);
		activity.startActivity(intent);
		activity.finish();
	}

	/** The search thread is done: the wait ends and the page buttons follow the results. */
	final void onResultReady() {
		dismissDialog();
		setupPageButtons(this);
	}

	@Override
	protected void onResume() {
		// Both fields are empty after resetState; with no category and no keyword there is nothing
		// to list, so the screen closes.
		if (MapPointExtras.searchType.equals("")  &&  MapPointExtras.keyword.equals("")) {
			finish();
		}
		super.onResume();
	}

	protected void onNewIntent(Intent paramIntent) {
		super.onNewIntent(paramIntent);
		handleIntent(paramIntent);
	}

	/**
	 * Missing or empty lat, lng, address and path extras keep the previous shared values. Keyword
	 * and searchType are replaced by any non-null extra, even an empty one.
	 */
	private void handleIntent(Intent paramIntent) {
		this.isRouteSwapped = false;
		instance = this;
		listView = (ListView) findViewById(R.id.nearby_listview);
		titleView = (TextView) findViewById(R.id.nearby_title);
		usePreSearchResult = paramIntent.getBooleanExtra("UsePreSearchResult",false);
		String nearbyPath = paramIntent.getStringExtra("nearby_path");
		String address = paramIntent.getStringExtra("address");
		if ((address != null) && (!address.equals("")))
			MapPointExtras.address = address;
		if ((nearbyPath != null) && (!nearbyPath.equals("")))
			MapPointExtras.nearbyPath = nearbyPath;
		updateTitle();
		String lat = paramIntent.getStringExtra("lat");
		String lng = paramIntent.getStringExtra("lng");
		String keyword = paramIntent.getStringExtra("keyword");
		String searchType = paramIntent.getStringExtra("searchtype");
		if ((lat != null) && (!lat.equals("")))
			MapPointExtras.lat = lat;
		if ((lng != null) && (!lng.equals("")))
			MapPointExtras.lng = lng;
		// A keyword of only spaces becomes empty, which searchPoi treats as no keyword and answers
		// with the type-only fallback.
		if (keyword != null)
			MapPointExtras.keyword = keyword.trim();
		if (searchType != null)
			MapPointExtras.searchType = searchType;
		// Only the placeholder label triggers a reverse-geocode lookup; its reply arrives through
		// receiverHelper, which refreshes the title.
		if (MapPointExtras.address.equals("地图中心")) {
			if ((MapPointExtras.lat != null)  &&
				(MapPointExtras.lng != null)  &&
			    (!"".equals(MapPointExtras.lat))  &&
			    (!"".equals(MapPointExtras.lng))) {
				Location center = new Location("MapCenter");
				center.setLatitude(Double.parseDouble(MapPointExtras.lat));
				center.setLongitude(Double.parseDouble(MapPointExtras.lng));
				new ReverseGeocoder(this, center).searchAddress();
			}
		}
		// The dialog stays up until onResultReady dismisses it.
		showRetryDialog(true, getResources().getString(R.string.nearby_searching));
		new LoadNearbyTask(this).execute();
	}

	protected void onDestroy() {
		try {
			// Throws when nothing was registered, as happens when onCreate skipped setup; the
			// exception is swallowed so super.onDestroy still runs.
			unregisterReceiver(this.receiverHelper);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Falls back to the fixed "我的位置" label when no address is known.
	 */
	public final void updateTitle() {
		if ((MapPointExtras.address != null)
				&& (!MapPointExtras.address.equals(""))) {
			titleView.setText("在\"" + MapPointExtras.address + "\"附近找");
			return;
		}
		titleView.setText("在\"我的位置\"附近找");
	}

	static void showPage(NearByListActivity activity, boolean hasResult) {
		// Without a result the handler gets a null object rather than an empty page.
		List<HashMap<String, Object>> list = hasResult ? pageItems(MapPointExtras.resultMaps, pageIndex) : null;
		activity.sendBroadcast(new Intent(AppUtil2.redrawPoiAction));
		Message message = Message.obtain();
		message.obj = list;
		activity.resultHandler.sendMessage(message);
	}

	/**
	 * item_index counts only converted entries, so indexes stay contiguous: if the second of three
	 * POIs fails, the others get 0 and 1. Failed POIs are then removed from poiResults, keeping it
	 * aligned index for index with resultMaps.
	 */
	public static void buildPoiMaps() {
		List<PoiItem> pois = poiResults;
		List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
		List<PoiItem> dropped = new ArrayList<PoiItem>();
		int i = 0;
		if (pois != null) {
			for (final PoiItem poi : pois) {
				HashMap<String, Object> map = poiToMap(
						poi, i);
				if (map != null) {
					maps.add(map);
					++i;
				} else {
					dropped.add(poi);
				}
			}
			for (int k = 0;; ++k) {
				int m = dropped.size();
				if (k >= m)
					break;
				pois.remove((PoiItem) dropped.get(k));
			}
		}
		// resultMaps is replaced as a whole; a null poiResults yields an empty list.
		MapPointExtras.resultMaps = maps;
	}

	/**
	 * Same conversion and pruning as buildPoiMaps, applied to nearbyItems.
	 */
	public static void buildItemMaps() {
		List<NearbyPoi> items = nearbyItems;
		List<HashMap<String, Object>> maps = new ArrayList<HashMap<String, Object>>();
		List<NearbyPoi> dropped = new ArrayList<NearbyPoi>();
		int i = 0;
		if (items != null) {
			for (final NearbyPoi item : items) {
				HashMap<String, Object> map = itemToMap(
						item, i);
				if (map != null) {
					maps.add(map);
					++i;
				} else {
					dropped.add(item);
				}
			}
			for (int k = 0;; ++k) {
				int m = dropped.size();
				if (k >= m)
					break;
				items.remove((NearbyPoi) dropped.get(k));
			}
		}
		MapPointExtras.resultMaps = maps;
	}

	/**
	 * lastSearchType is left as is, so a next search of the same type takes the merge branch
	 * against these new empty lists.
	 */
	public static void resetState() {
		MapPointExtras.address = "地图中心";
		MapPointExtras.lat = "";
		MapPointExtras.lng = "";
		MapPointExtras.address = "";
		MapPointExtras.searchType = "";
		MapPointExtras.keyword = "";

		pageIndex = 0;
		poiResults = new ArrayList<PoiItem>();
		nearbyItems = new ArrayList<NearbyPoi>();
		MapPointExtras.resultMaps = new ArrayList<HashMap<String, Object>>();
		MapPointExtras.cachedMaps = new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * Returns -1 on any exception, including unparsable coordinates. It returns 0 when nothing is
	 * found, 1 when mergePoiItems reports false and 2 otherwise. The outcome also lands in
	 * poiResults, not in the return value.
	 */
	public static int searchPoi(Context paramContext, String coordStartX,
			String coordStartY) {
		try {
			Double dCoordX = Double.parseDouble(coordStartX);
			Double dCoordY = Double.parseDouble(coordStartY);
			LatLonPoint llp = new LatLonPoint(dCoordX, dCoordY);
			
			// First page of up to 30 places within 3000 m of the point, filtered by keyword and
			// type. The empty third argument leaves the city open.
			Query poiSearchQuery = new Query(MapPointExtras.keyword, MapPointExtras.searchType, "");
	        poiSearchQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
	        poiSearchQuery.setPageNum(0);// 设置查第一页
	        PoiSearch pSearch = new PoiSearch(paramContext, poiSearchQuery);
	        SearchBound sB = new SearchBound(llp, 3000, true);
	        pSearch.setBound(sB);
	        // searchPOI blocks for the network reply, so this method must run off the main thread.
	        PoiResult poiResult = pSearch.searchPOI();
	        if (poiResult == null) {
	        	return 0;
	        }
	        
			// 如果没有查询结果并当前的查询模式不是按POI的名称查找，就根据用户设置的
			// 查找模式搜索
			List<PoiItem> pois = poiResult.getPois();
			if ((pois == null)  ||
				(pois.size() == 0)) {
				// The fallback runs only when there was no keyword; a failed keyword search ends
				// with 0.
				if (!MapPointExtras.keyword.equals(""))
					return 0;
				// The fallback passes the type as the keyword and drops the type filter.
				poiSearchQuery = new Query(MapPointExtras.searchType, "", "");
		        poiSearchQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
		        poiSearchQuery.setPageNum(0);// 设置查第一页
		        pSearch = new PoiSearch(paramContext, poiSearchQuery);
		        sB = new SearchBound(llp, 3000, true);
		        pSearch.setBound(sB);
		        poiResult = pSearch.searchPOI();
		        if (poiResult == null) {
		        	return 0;
		        }
		        pois = poiResult.getPois();
			}
			
			AppUtil2.removeDuplicatePoi(pois);
			int status = 2;
			if (pois.size() > 0) {
				// A new type replaces the list and is recorded as the last type; the same type
				// merges the new page into the kept list.
				if (!MapPointExtras.searchType.equals(MapPointExtras.lastSearchType)) {
					poiResults = pois;
					MapPointExtras.lastSearchType = MapPointExtras.searchType;
				} else {
					if (poiResults == null) {
						poiResults = pois;
					} else {
						if (!AppUtil2.mergePoiItems(poiResults, pois)) {
							status = 1;
						}
					}
				}
				// Distances are measured from the stored point, not from the parameters, and the
				// whole accumulated list is resorted. An empty stored lat or lng throws here and
				// the method returns -1.
				AppUtil2.sortPoiByDistance(poiResults, Double.valueOf(MapPointExtras.lat).doubleValue(), 
						Double.valueOf(MapPointExtras.lng).doubleValue());
			} else {
				status = 0;
			}
			return status;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same return codes as searchPoi. The request object's generic fields carry the coordinates,
	 * keyword and type, and the MapSearchRecord fields are read back as place data.
	 */
	public static int searchNearbyStops(String coordStartX, String coordStartY) {
		try {
			QueryRequest query = new QueryRequest();
			query.setRemark(AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode));
			query.setFromStop(coordStartX);
			query.setToStop(coordStartY);
			query.setDate(String.valueOf(AppUtil2
					.indexToTimeout(AppUtil2.threadCount)));
			query.setType(MapPointExtras.keyword);
			query.setTime(MapPointExtras.searchType);
			query.setPageSize(30);
			query.setMode(0);
			// A null response, or a reply with no usable stops, gives 0.
			byte[] response = new HttpRequestTask(AppUtil2.appPackage, 
					            201,
					            query, null).sendRequest();
			if (response != null) {
				RouteList routeList = RouteList.fromBytes(response);
				List<NearbyPoi> stops = new ArrayList<NearbyPoi>();
				// Each record's fields are mapped onto stop fields by position in the reply:
				// ticket and fare info become the two coordinates.
				for (int i = 0; i < routeList.getRoutes().size(); ++i) {
					MapSearchRecord record = (MapSearchRecord) routeList.getRoutes().elementAt(i);
					NearbyPoi stop = new NearbyPoi();
					stop.setName(record.getLineName());
					stop.setAddress(record.getNextStop());
					stop.setCoordX(record.getTicketInfo());
					stop.setCoordY(record.getFareInfo());
					stop.setTel(record.getLastStop());
					stop.setExtra(record.getFirstStation());
					stops.add(stop);
				}
				AppUtil2.removeDuplicateSearch(stops);
				int status = 2;
				if (stops.size() > 0) {
					// A new type replaces, sorts and records the list, then returns 2 straight
					// away without merging.
					if (!MapPointExtras.searchType.equals(MapPointExtras.lastSearchType)) {
						nearbyItems = stops;
						AppUtil2.sortMapSearchByDistance(stops,  Double.valueOf(MapPointExtras.lat).doubleValue(), 
								             Double.valueOf(MapPointExtras.lng).doubleValue());
						MapPointExtras.lastSearchType = MapPointExtras.searchType;
						return 2;
					}
					if (nearbyItems == null) {
						nearbyItems = stops;
					} else {
						if (!AppUtil2.mergeSearchItems(nearbyItems, stops)) {
							status = 1;
						}
					}
					AppUtil2.sortMapSearchByDistance(nearbyItems, Double.valueOf(MapPointExtras.lat).doubleValue(), 
							            Double.valueOf(MapPointExtras.lng).doubleValue());
					return status;
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Example with retryLimit 10, page 1 and 25 items: indices 10 to 19 get icon_mark+0 to +9 and
	 * all others get the plain marker. The maps are the shared resultMaps entries, so their images
	 * change too. A page past the end returns an empty list and leaves the images untouched.
	 */
	public static List<HashMap<String, Object>> pageItems(
			List<HashMap<String, Object>> paramList, int paramInt) {
		List<HashMap<String, Object>> page = new ArrayList<HashMap<String, Object>>();
		if ((paramList != null)
				&& (paramList.size() > AppUtil2.retryLimit
						* paramInt)) {
			for (int j = 0; j < paramList.size(); ++j) {
				paramList.get(j).put("image", String
						.valueOf(R.drawable.map_numberaz_n));
			}
			// i counts the items put on the requested page, k walks the whole list
			int i = 0;
			for (int k = 0; k < paramList.size(); ++k) {
				HashMap<String, Object> item = paramList.get(k);
				if ((AppUtil2.retryLimit * paramInt <= k)
						&& (k < (paramInt + 1) * AppUtil2.retryLimit)) {
					item.put("image", String
							.valueOf(R.drawable.icon_mark + i));
					page.add(item);
					if (++i == AppUtil2.retryLimit) {
						break;
					}
				}
			}
		}
		return page;
	}

	/**
	 * Any exception, such as a missing LatLonPoint, gives null, and buildPoiMaps then drops the
	 * POI. "x" holds longitude and "y" holds latitude.
	 */
	private static HashMap<String, Object> poiToMap(PoiItem poi,
			int paramInt) {
		HashMap<String, Object> map = null;
		try {
			map = new HashMap<String, Object>();
			map.put("address", poi.getSnippet());
			map.put("name", poi.getTitle());
			map.put("x", String.valueOf(poi.getLatLonPoint().getLongitude()));
			map.put("y", String.valueOf(poi.getLatLonPoint().getLatitude()));
			map.put("tel", poi.getTel());
			map.put("image", String.valueOf(R.drawable.map_numberaz_n));
			try {
				map.put("poi_typename", poi.getTypeDes());
			} catch (final Exception e) {
				map.put("poi_typename", "");
			}
			map.put("item_index", String.valueOf(paramInt));
			AppUtil2.putDistanceText(poi.getLatLonPoint().getLatitude(), 
					                 poi.getLatLonPoint().getLongitude(),
					MapPointExtras.address, MapPointExtras.lat,
					MapPointExtras.lng, map);
		} catch (Exception e) {
			return null;
		}
		return map;
	}

	/**
	 * Coordinates stay as strings in the map, but Double.valueOf still parses them for the
	 * distance text. A null or non-numeric coordinate throws, gives null, and the item is dropped.
	 */
	private static HashMap<String, Object> itemToMap(NearbyPoi item,
			int paramInt) {
		HashMap<String, Object> map = null;
		try {
			map = new HashMap<String, Object>();
			map.put("address", item.getAddress());
			map.put("name", item.getName());
			map.put("x", item.getCoordX());
			map.put("y", item.getCoordY());
			map.put("tel", item.getTel());
			map.put("image",
					String.valueOf(R.drawable.map_numberaz_n));
			if (item.getExtra() != null) {
				map.put("poi_typename", item.getExtra());
			} else {
				map.put("poi_typename", "");
			}
			map.put("item_index", String.valueOf(paramInt));
			AppUtil2.putDistanceText(Double.valueOf(item.getCoordY()).doubleValue(),
		    		                 Double.valueOf(item.getCoordX()).doubleValue(),
					MapPointExtras.address, MapPointExtras.lat,
					MapPointExtras.lng, map);
		} catch (Exception e) {
			return null;
		}
		return map;
	}

	/**
	 * New listeners are set on every call. Next is enabled only when items lie beyond the current
	 * page: with retryLimit 10 and 25 items, page 1 enables it (25 > 20) and page 2 does not (25 >
	 * 30 fails).
	 */
	static void setupPageButtons(NearByListActivity activity) {
		activity.prevButton = (Button) activity.findViewById(R.id.btn_prepage);
		activity.nextButton = (Button) activity.findViewById(R.id.btn_nextpage);
		activity.prevButton.setOnClickListener(new PrevPageClickListener(activity, (byte) 0));
		activity.nextButton.setOnClickListener(new NextPageClickListener(activity, (byte) 0));
		activity.prevButton.setVisibility(View.VISIBLE);
		if (pageIndex > 0) {
			ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.tomato);
			activity.prevButton.setTextColor(colorStateList);
			activity.prevButton.setClickable(true);
			activity.prevButton.setEnabled(true);
		} else {
			ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.lightblack);
			activity.prevButton.setTextColor(colorStateList);
			activity.prevButton.setClickable(false);
			activity.prevButton.setEnabled(false);
		}
		activity.nextButton.setVisibility(View.VISIBLE);
		if (MapPointExtras.resultMaps != null && MapPointExtras.resultMaps.size() > (pageIndex + 1) * AppUtil2.retryLimit) {
			ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.tomato);
			activity.nextButton.setTextColor(colorStateList);
			activity.nextButton.setClickable(true);
			activity.nextButton.setEnabled(true);
		} else {
			ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.lightblack);
			activity.nextButton.setTextColor(colorStateList);
			activity.nextButton.setClickable(false);
			activity.nextButton.setEnabled(false);
		}
	}
}
