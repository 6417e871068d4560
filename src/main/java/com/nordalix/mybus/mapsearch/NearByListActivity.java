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

/**
 * Screen that lists places or stops near a point. The point, query and results live in static
 * fields shared with the map search and kept across intents.
 */
public class NearByListActivity extends BaseActivity {
	public static NearByListActivity instance = null;
	private static List<NearbyPoi> nearbyItems;
	private static List<PoiItem> poiResults;
	static int pageIndex = 0;
	ListView listView;
	private TextView titleView;
	SearchResultHandler resultHandler = new SearchResultHandler(this);
	boolean usePreSearchResult = true;
	Button prevButton = null;
	Button nextButton = null;
	private Handler uiHandler = new Handler();
	private NearByListActivity$BroadcastReceiverHelper receiverHelper = null;

	Handler messageHandler = new NearByListHandler(this);

	/**
	 * Nothing is wired up unless AppUtil2.checkLoggedIn passes. The receiver is registered before
	 * handleIntent so a reverse-geocode reply to that intent can still reach the title.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.nearby_list);
		if (AppUtil2.checkLoggedIn(this)) {
			this.hideLoading();
			View localView1 = findViewById(R.id.map_btn);
			if (AppUtil2.isSupportedCity())
				localView1.setVisibility(View.VISIBLE);
			else
				localView1.setVisibility(View.GONE);
			localView1.setOnClickListener(new ViewClickListener(this));
			this.receiverHelper = new NearByListActivity$BroadcastReceiverHelper(this, this);
			this.receiverHelper.registerAction(
							AppUtil2.addressByPointAction);
			handleIntent(getIntent());
			try {
				TextView localTextView = (TextView) findViewById(R.id.addr_name);
				localTextView.setText("");
			} catch (Exception localException) {
			}
			View localView2 = findViewById(R.id.searchbus_from_btn);
			localView2.setOnClickListener(new NearByListClickListener(this));
		}
	}

	/**
	 * Hands the current centre point to MapSearchActivity through its static fields before
	 * starting it. This list then finishes, so only the map stays on the stack.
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
		// Both fields are empty only after resetState, so there is nothing to show and the screen
		// closes instead of listing stale data.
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
	 * Runs for the first intent and every later one. Empty lat, lng, address or path extras keep
	 * the previous values. A null keyword or search type also keeps the old one, but an empty
	 * string replaces it.
	 */
	private void handleIntent(Intent paramIntent) {
		this.isRouteSwapped = false;
		instance = this;
		listView = (ListView) findViewById(R.id.nearby_listview);
		titleView = (TextView) findViewById(R.id.nearby_title);
		// Defaults to false, so a fresh search is assumed unless the caller asks otherwise.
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
		if (keyword != null)
			MapPointExtras.keyword = keyword.trim();
		if (searchType != null)
			MapPointExtras.searchType = searchType;
		// The placeholder address means the point has no name yet. The reverse-geocode reply
		// arrives later through receiverHelper and replaces the title.
		if (MapPointExtras.address.equals("地图中心")) {
			if ((MapPointExtras.lat != null)  &&
				(MapPointExtras.lng != null)  &&
			    (!"".equals(MapPointExtras.lat))  &&
			    (!"".equals(MapPointExtras.lng))) {
				Location localLocation = new Location("MapCenter");
				// Double.parseDouble throws on a non-numeric lat or lng, and nothing here catches
				// it.
				localLocation.setLatitude(Double.parseDouble(MapPointExtras.lat));
				localLocation.setLongitude(Double.parseDouble(MapPointExtras.lng));
				new ReverseGeocoder(this, localLocation).searchAddress();
			}
		}
		showRetryDialog(true, getResources().getString(R.string.nearby_searching));
		// The dialog is shown before the async load so the user sees progress while the search
		// runs off the UI thread.
		new LoadNearbyTask(this).execute();
	}

	protected void onDestroy() {
		try {
			// Caught because onCreate registers the receiver only when logged in, and
			// unregistering one that was never registered throws.
			unregisterReceiver(this.receiverHelper);
		} catch (Exception localException) {
		}
		super.onDestroy();
	}

	public final void updateTitle() {
		if ((MapPointExtras.address != null)
				&& (!MapPointExtras.address.equals(""))) {
			titleView.setText("在\"" + MapPointExtras.address + "\"附近找");
			return;
		}
		titleView.setText("在\"我的位置\"附近找");
	}

	/**
	 * With no result the handler receives a null list instead of an empty page. The loaded
	 * broadcast is sent in either case.
	 */
	static void showPage(NearByListActivity activity, boolean hasResult) {
		List<HashMap<String, Object>> list = hasResult ? pageItems(MapPointExtras.resultMaps, pageIndex) : null;
		activity.sendBroadcast(new Intent(AppUtil2.redrawPoiAction));
		Message message = Message.obtain();
		message.obj = list;
		activity.resultHandler.sendMessage(message);
	}

	/**
	 * Items that poiToMap cannot convert are also removed from poiResults, so that list and
	 * resultMaps keep the same order. The item_index values stay contiguous, for example 0, 1, 2
	 * when the third of four items fails.
	 */
	public static void buildPoiMaps() {
		List<PoiItem> localList = poiResults;
		List<HashMap<String, Object>> localArrayList1 = new ArrayList<HashMap<String, Object>>();
		List<PoiItem> localArrayList2 = new ArrayList<PoiItem>();
		int i = 0;
		if (localList != null) {
			for (final PoiItem localSearchPoiInfo : localList) {
				HashMap<String, Object> localHashMap = poiToMap(
						localSearchPoiInfo, i);
				if (localHashMap != null) {
					localArrayList1.add(localHashMap);
					++i;
				} else {
					localArrayList2.add(localSearchPoiInfo);
				}
			}
			// Removal happens in a second loop because removing inside the for-each would throw
			// ConcurrentModificationException.
			for (int k = 0;; ++k) {
				int m = localArrayList2.size();
				if (k >= m)
					break;
				localList.remove((PoiItem) localArrayList2.get(k));
			}
		}
		MapPointExtras.resultMaps = localArrayList1;
	}

	/**
	 * Same as buildPoiMaps, but for stop results from searchNearbyStops.
	 */
	public static void buildItemMaps() {
		List<NearbyPoi> localList = nearbyItems;
		List<HashMap<String, Object>> localArrayList1 = new ArrayList<HashMap<String, Object>>();
		List<NearbyPoi> localArrayList2 = new ArrayList<NearbyPoi>();
		int i = 0;
		if (localList != null) {
			for (final NearbyPoi localSearchPoiInfo : localList) {
				HashMap<String, Object> localHashMap = itemToMap(
						localSearchPoiInfo, i);
				if (localHashMap != null) {
					localArrayList1.add(localHashMap);
					++i;
				} else {
					localArrayList2.add(localSearchPoiInfo);
				}
			}
			for (int k = 0;; ++k) {
				int m = localArrayList2.size();
				if (k >= m)
					break;
				localList.remove((NearbyPoi) localArrayList2.get(k));
			}
		}
		MapPointExtras.resultMaps = localArrayList1;
	}

	/**
	 * Clears the shared state so the next onResume finishes this screen and the next search starts
	 * at page 0 with no merge history.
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
	 * Returns 2 when results were stored, 1 when mergePoiItems reported false, 0 when nothing was
	 * found, and -1 on any exception, including bad coordinates.
	 */
	public static int searchPoi(Context paramContext, String coordStartX,
			String coordStartY) {
		try {
			Double dCoordX = Double.parseDouble(coordStartX);
			Double dCoordY = Double.parseDouble(coordStartY);
			LatLonPoint llp = new LatLonPoint(dCoordX, dCoordY);
			
			Query poiSearchQuery = new Query(MapPointExtras.keyword, MapPointExtras.searchType, "");
	        poiSearchQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
	        poiSearchQuery.setPageNum(0);// 设置查第一页
	        PoiSearch pSearch = new PoiSearch(paramContext, poiSearchQuery);
	        // Searches within a 3000 m radius of the point, with results ordered by distance.
	        SearchBound sB = new SearchBound(llp, 3000, true);
	        pSearch.setBound(sB);
	        PoiResult localPoiResult = pSearch.searchPOI();
	        if (localPoiResult == null) {
	        	return 0;
	        }
	        
			// 如果没有查询结果并当前的查询模式不是按POI的名称查找，就根据用户设置的
			// 查找模式搜索
			List<PoiItem> localList = localPoiResult.getPois();
			if ((localList == null)  ||
				(localList.size() == 0)) {
				// The fallback runs only for a pure type search. When a keyword gave nothing, that
				// empty result stands.
				if (!MapPointExtras.keyword.equals(""))
					return 0;
				// Retries with the search type used as the query text and no category.
				poiSearchQuery = new Query(MapPointExtras.searchType, "", "");
		        poiSearchQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
		        poiSearchQuery.setPageNum(0);// 设置查第一页
		        pSearch = new PoiSearch(paramContext, poiSearchQuery);
		        sB = new SearchBound(llp, 3000, true);
		        pSearch.setBound(sB);
		        localPoiResult = pSearch.searchPOI();
		        if (localPoiResult == null) {
		        	return 0;
		        }
		        localList = localPoiResult.getPois();
			}
			
			AppUtil2.removeDuplicatePoi(localList);
			int i = 2;
			if (localList.size() > 0) {
				// A new search type replaces the old list. The same type merges into it, so
				// repeated searches grow poiResults.
				if (!MapPointExtras.searchType.equals(MapPointExtras.lastSearchType)) {
					poiResults = localList;
					MapPointExtras.lastSearchType = MapPointExtras.searchType;
				} else {
					if (poiResults == null) {
						poiResults = localList;
					} else {
						if (!AppUtil2.mergePoiItems(poiResults, localList)) {
							i = 1;
						}
					}
				}
				// The sort uses the stored centre, not the coordinates passed in. A non-numeric
				// lat or lng lands in the -1 path.
				AppUtil2.sortPoiByDistance(poiResults, Double.valueOf(MapPointExtras.lat).doubleValue(), 
						Double.valueOf(MapPointExtras.lng).doubleValue());
			} else {
				i = 0;
			}
			return i;
		} catch (Exception localException) {
			localException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same return codes as searchPoi. The request object's generic fields carry the coordinates,
	 * keyword and type, and the MapSearchRecord fields are read back as place data.
	 */
	public static int searchNearbyStops(String coordStartX, String coordStartY) {
		try {
			QueryRequest localRouteQueryRequest = new QueryRequest();
			localRouteQueryRequest.setRemark(AppUtil2.stripUnderscoreSuffix(AppUtil2.cityCode));
			localRouteQueryRequest.setFromStop(coordStartX);
			localRouteQueryRequest.setToStop(coordStartY);
			localRouteQueryRequest.setDate(String.valueOf(AppUtil2
					.indexToTimeout(AppUtil2.threadCount)));
			localRouteQueryRequest.setType(MapPointExtras.keyword);
			localRouteQueryRequest.setTime(MapPointExtras.searchType);
			localRouteQueryRequest.setPageSize(30);
			localRouteQueryRequest.setMode(0);
			byte[] arrayOfByte = new HttpRequestTask(AppUtil2.appPackage, 
					            201,
					            localRouteQueryRequest, null).sendRequest();
			if (arrayOfByte != null) {
				RouteList localRouteList = RouteList.fromBytes(arrayOfByte);
				List<NearbyPoi> localList = new ArrayList<NearbyPoi>();
				for (int i = 0; i < localRouteList.getRoutes().size(); ++i) {
					MapSearchRecord localRouteInfo2 = (MapSearchRecord) localRouteList.getRoutes().elementAt(i);
					NearbyPoi localNearbyPoi = new NearbyPoi();
					localNearbyPoi.setName(localRouteInfo2.getLineName());
					localNearbyPoi.setAddress(localRouteInfo2.getNextStop());
					localNearbyPoi.setCoordX(localRouteInfo2.getTicketInfo());
					localNearbyPoi.setCoordY(localRouteInfo2.getFareInfo());
					localNearbyPoi.setTel(localRouteInfo2.getLastStop());
					localNearbyPoi.setExtra(localRouteInfo2.getFirstStation());
					localList.add(localNearbyPoi);
				}
				AppUtil2.removeDuplicateSearch(localList);
				int j = 2;
				if (localList.size() > 0) {
					// On a type change the list is replaced, sorted and returned at once with 2,
					// skipping the merge.
					if (!MapPointExtras.searchType.equals(MapPointExtras.lastSearchType)) {
						nearbyItems = localList;
						AppUtil2.sortMapSearchByDistance(localList,  Double.valueOf(MapPointExtras.lat).doubleValue(), 
								             Double.valueOf(MapPointExtras.lng).doubleValue());
						MapPointExtras.lastSearchType = MapPointExtras.searchType;
						return 2;
					}
					if (nearbyItems == null) {
						nearbyItems = localList;
					} else {
						if (!AppUtil2.mergeSearchItems(nearbyItems, localList)) {
							j = 1;
						}
					}
					AppUtil2.sortMapSearchByDistance(nearbyItems, Double.valueOf(MapPointExtras.lat).doubleValue(), 
							            Double.valueOf(MapPointExtras.lng).doubleValue());
					return j;
				}
			}
			return 0;
		} catch (Exception localException) {
			localException.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns page paramInt of retryLimit items. For example, with retryLimit 10, page 1 holds
	 * items 10 to 19. It returns empty when the list is null or the page starts past its end.
	 */
	public static List<HashMap<String, Object>> pageItems(
			List<HashMap<String, Object>> paramList, int paramInt) {
		List<HashMap<String, Object>> localArrayList = new ArrayList<HashMap<String, Object>>();
		if ((paramList != null)
				&& (paramList.size() > AppUtil2.retryLimit
						* paramInt)) {
			// Every item first gets the plain marker, so numbers left over from a previously shown
			// page are cleared.
			for (int j = 0; j < paramList.size(); ++j) {
				paramList.get(j).put("image", String
						.valueOf(R.drawable.map_numberaz_n));
			}
			// i counts the items put on the requested page, k walks the whole list
			int i = 0;
			for (int k = 0; k < paramList.size(); ++k) {
				HashMap<String, Object> localMap = paramList.get(k);
				if ((AppUtil2.retryLimit * paramInt <= k)
						&& (k < (paramInt + 1) * AppUtil2.retryLimit)) {
					// The page's items get consecutive image ids, one per position on the page.
					localMap.put("image", String
							.valueOf(R.drawable.icon_mark + i));
					localArrayList.add(localMap);
					if (++i == AppUtil2.retryLimit) {
						break;
					}
				}
			}
		}
		return localArrayList;
	}

	/**
	 * Returns null on any failure, such as a missing LatLonPoint, so the builder drops that item.
	 */
	private static HashMap<String, Object> poiToMap(PoiItem localSearchPoiInfo,
			int paramInt) {
		HashMap<String, Object> localHashMap = null;
		try {
			localHashMap = new HashMap<String, Object>();
			localHashMap.put("address", localSearchPoiInfo.getSnippet());
			localHashMap.put("name", localSearchPoiInfo.getTitle());
			// x holds longitude and y latitude, the same order itemToMap uses.
			localHashMap.put("x", String.valueOf(localSearchPoiInfo.getLatLonPoint().getLongitude()));
			localHashMap.put("y", String.valueOf(localSearchPoiInfo.getLatLonPoint().getLatitude()));
			localHashMap.put("tel", localSearchPoiInfo.getTel());
			localHashMap.put("image", String.valueOf(R.drawable.map_numberaz_n));
			// A failing type description falls back to an empty string instead of dropping the
			// item.
			try {
				localHashMap.put("poi_typename", localSearchPoiInfo.getTypeDes());
			} catch (final Exception localException1) {
				localHashMap.put("poi_typename", "");
			}
			localHashMap.put("item_index", String.valueOf(paramInt));
			// Distance text is computed from the stored centre and written into the map.
			AppUtil2.putDistanceText(localSearchPoiInfo.getLatLonPoint().getLatitude(), 
					                 localSearchPoiInfo.getLatLonPoint().getLongitude(),
					MapPointExtras.address, MapPointExtras.lat,
					MapPointExtras.lng, localHashMap);
		} catch (Exception localException2) {
			return null;
		}
		return localHashMap;
	}

	private static HashMap<String, Object> itemToMap(NearbyPoi localSearchPoiInfo,
			int paramInt) {
		HashMap<String, Object> localHashMap = null;
		try {
			localHashMap = new HashMap<String, Object>();
			localHashMap.put("address", localSearchPoiInfo.getAddress());
			localHashMap.put("name", localSearchPoiInfo.getName());
			localHashMap.put("x", localSearchPoiInfo.getCoordX());
			localHashMap.put("y", localSearchPoiInfo.getCoordY());
			localHashMap.put("tel", localSearchPoiInfo.getTel());
			localHashMap.put("image",
					String.valueOf(R.drawable.map_numberaz_n));
			if (localSearchPoiInfo.getExtra() != null) {
				localHashMap.put("poi_typename", localSearchPoiInfo.getExtra());
			} else {
				localHashMap.put("poi_typename", "");
			}
			localHashMap.put("item_index", String.valueOf(paramInt));
			// y is parsed as latitude and x as longitude. Non-numeric coordinates make the item
			// return null and be dropped.
			AppUtil2.putDistanceText(Double.valueOf(localSearchPoiInfo.getCoordY()).doubleValue(),
		    		                 Double.valueOf(localSearchPoiInfo.getCoordX()).doubleValue(),
					MapPointExtras.address, MapPointExtras.lat,
					MapPointExtras.lng, localHashMap);
		} catch (Exception localException2) {
			return null;
		}
		return localHashMap;
	}

	static void setupPageButtons(NearByListActivity activity) {
		activity.prevButton = (Button) activity.findViewById(R.id.btn_prepage);
		activity.nextButton = (Button) activity.findViewById(R.id.btn_nextpage);
		activity.prevButton.setOnClickListener(new PrevPageClickListener(activity, (byte) 0));
		activity.nextButton.setOnClickListener(new NextPageClickListener(activity, (byte) 0));
		activity.prevButton.setVisibility(View.VISIBLE);
		// Previous is enabled only after the first page.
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
		// Next is enabled only while items remain beyond the current page. For example, with
		// retryLimit 10, page 0 needs at least 11 results.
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
