package com.nordalix.mybus.mapsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.BusProposalResulteActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.ZhanZhanParamActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.history.HistoryItem;
import com.nordalix.mybus.network.CityServerStandIn;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbySearchTest {
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		AppUtil2.appPackage = server.url();
		AppUtil2.cityCode = "0592";
		AppUtil2.sessionToken = "厦门市";
		AppUtil2.threadCount = 2;
		NearByListActivity.resetState();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * A stop category near a point goes to the list screen as a query around it; the stops within
	 * range (201) are listed nearest first, and the map marks them.
	 */
	@Test
	public void stopsNearAPointAreListedAndMapped() throws Exception {
		Intent open = new Intent().putExtra("lat", "24.4650").putExtra("lng", "118.1050").putExtra("address_name", "我的位置");
		NearByActivity places = Robolectric.buildActivity(NearByActivity.class, open).setup().get();
		places.findViewById(R.id.btn_poi_etkczd).performClick();

		Intent query = shadowOf(places).getNextStartedActivity();
		assertEquals(NearByListActivity.class.getName(), query.getComponent().getClassName());
		assertEquals("公交站点", query.getStringExtra("searchtype"));
		assertTrue(query.getStringExtra("nearby_path").contains("&cenX=118.1050&cenY=24.4650&"));

		NearByListActivity list = Robolectric.buildActivity(NearByListActivity.class, query).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.nearby_listview);
		waitFor(() -> rows.getAdapter() != null);
		// within 3000 m of the point: 火车站 (about 1300 m), 中山公园 (about 1830 m); 厦门大学 is 3200 m off
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("火车站", MapPointExtras.results.get(0).get("name"));
		assertEquals("中山公园", MapPointExtras.results.get(1).get("name"));

		list.findViewById(R.id.map_btn).performClick();
		Intent map = shadowOf(list).getNextStartedActivity();
		MapSearchActivity mapScreen = Robolectric.buildActivity(MapSearchActivity.class, map).setup().get();
		assertEquals(2, mapScreen.markerManager.markers.size());
		assertEquals("火车站", mapScreen.markerManager.markers.get(0).getTitle());
	}

	/** A search around the map's centre with no stop near says so, and its thread ends with it. */
	@Test
	public void mapCentreSearchEndsItsThread() throws Exception {
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, new Intent().putExtra("SearchStation", true)).setup().get();
		waitFor(() -> map.getString(R.string.mapsearch_nothing_near).equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof LocationThread));
	}

	/** A keyword typed on the place screen of a map point (AMap's place search, 3000 m around it). */
	private static NearByListActivity searchNear(String keyword) throws Exception {
		Intent open = new Intent().putExtra("lat", "24.465").putExtra("lng", "118.105").putExtra("address_name", "地图中心");
		NearByActivity places = Robolectric.buildActivity(NearByActivity.class, open).setup().get();
		((EditText) places.findViewById(R.id.EditText_poi_nearby_other)).setText(keyword);
		places.findViewById(R.id.Button_poi_nearby_other).performClick();
		Intent query = shadowOf(places).getNextStartedActivity();
		NearByListActivity list = Robolectric.buildActivity(NearByListActivity.class, query).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.nearby_listview);
		waitFor(() -> rows.getAdapter() != null);
		return list;
	}

	/** The places of a keyword are listed nearest first; the point's address is looked up. */
	@Test
	public void keywordNearAPointListsPlacesNearestFirst() throws Exception {
		NearByListActivity list = searchNear("景点");
		// 中山公园 about 1830 m off, 南普陀寺 about 2650 m; 厦门大学 (3200 m) is out of range
		assertEquals(2, MapPointExtras.results.size());
		assertEquals("中山公园", MapPointExtras.results.get(0).get("name"));
		assertEquals("南普陀寺", MapPointExtras.results.get(1).get("name"));
		TextView title = (TextView) list.findViewById(R.id.nearby_title);
		waitFor(() -> title.getText().toString().equals("在\"湖滨南路200号\"附近找"));
	}

	/** The on-screen keyboard's action key on the keyword starts the search as the button does. */
	@Test
	public void keyboardsActionKeySearchesTheKeyword() throws Exception {
		Intent open = new Intent().putExtra("lat", "24.465").putExtra("lng", "118.105").putExtra("address_name", "地图中心");
		NearByActivity places = Robolectric.buildActivity(NearByActivity.class, open).setup().get();
		EditText keyword = (EditText) places.findViewById(R.id.EditText_poi_nearby_other);
		keyword.setText("景点");
		keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Intent query = shadowOf(places).getNextStartedActivity();
		assertEquals(NearByListActivity.class.getName(), query.getComponent().getClassName());
		assertEquals("景点", query.getStringExtra("keyword"));
	}

	/** A place's "到这里去" on the map fills the trip's end with the place, and a plan is found. */
	@Test
	public void goingToAMapPointFindsAPlan() throws Exception {
		AppUtil2.stationNames = new String[] { "厦门大学", "中山公园", "火车站", "轮渡", "软件园" };
		NearByListActivity list = searchNear("景点");
		list.findViewById(R.id.map_btn).performClick();
		MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		map.markerManager.markers.get(0).showInfoWindow();
		map.markerManager.infoView.findViewById(R.id.ib_navi).performClick();

		ZhanZhanParamActivity trip = Robolectric.buildActivity(ZhanZhanParamActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
		assertEquals("中山公园", ((EditText) trip.findViewById(R.id.zz_end_input)).getText().toString());
		((EditText) trip.findViewById(R.id.zz_start_input)).setText("火车站");
		trip.findViewById(R.id.zz_submit).performClick();
		waitFor(() -> {
			Intent next = shadowOf(trip).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(BusProposalResulteActivity.class.getName());
		});
	}

	/** A line number searched on the route search screen (25) lists each direction under its line's name. */
	@Test
	public void routeSearchRowsShowTheLineNames() throws Exception {
		PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class,
				new Intent().putExtra("SearchListType", 1)).setup().get();
		search.keywordInput.setText("27");
		search.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.resultItems2.size() == 2);
		assertEquals("27路 开往 火车站", ((HistoryItem) search.resultItems2.get(0).get("RowItem")).getStartStop());
	}
}
