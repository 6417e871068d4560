package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.ContentItem;
import com.nordalix.mybus.defines.LineInfo;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.SettingAlertPopup;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealTimeScreensTest {
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		AppUtil2.appPackage = server.url();
		AppUtil2.serverAddress = server.url();
		AppUtil2.cityCode = "0592";
		AppUtil2.sessionToken = "厦门市";
		SettingAlertPopup.stationAlertEnabled = false;
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the main looper until the answers of the stand-in have reached the screen. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static Intent next(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A line name found (25) opens the stations of the chosen line direction (145). */
	@Test
	public void lineSearchShowsTheLinesStations() throws Exception {
		RouteParamActivity param = Robolectric.buildActivity(RouteParamActivity.class).setup().get();
		((EditText) param.findViewById(R.id.routeNumber)).setText("18");
		param.findViewById(R.id.button_ok).performClick();

		RouteResultActivity lines = Robolectric.buildActivity(RouteResultActivity.class, next(param, RouteResultActivity.class)).setup().get();
		ListView list = (ListView) lines.findViewById(R.id.routeresult_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("18路(轮渡 -> 软件园)", lines.routeItems.get(0).get("RouteInfo"));
		list.performItemClick(null, 1, 1);

		StationsResultActivity stations = Robolectric.buildActivity(StationsResultActivity.class, next(lines, StationsResultActivity.class)).setup().get();
		waitFor(() -> stations.stationItems.size() == 4);
		assertEquals("软件园", stations.stationItems.get(0).get("StationName"));
		assertEquals("轮渡", stations.stationItems.get(3).get("StationName"));
	}

	/** A line direction opened before is in the line screen's history; a tap opens its stations again. */
	@Test
	public void lineHistoryReopensTheStations() throws Exception {
		BusLineRecord opened = new BusLineRecord();
		opened.setName("18路");
		opened.setFirstTime("2");
		opened.setInterval("轮渡");
		RouteParamActivity first = Robolectric.buildActivity(RouteParamActivity.class).setup().get();
		RouteParamActivity.openStationsResult(first, opened, true);
		next(first, StationsResultActivity.class);

		RouteParamActivity param = Robolectric.buildActivity(RouteParamActivity.class).setup().get();
		ListView history = (ListView) param.findViewById(R.id.textLV);
		history.performItemClick(null, 0, 0);
		Intent shown = next(param, StationsResultActivity.class);
		SettingsRecord line = SettingsRecord.fromBytes(shown.getByteArrayExtra("BusLineQueryParam"));
		assertEquals("18路", line.getCode());
		assertEquals("2", line.getPhone());
	}

	/** The board marks where the buses of the line are and moves them on each refresh. */
	@Test
	public void realTimeBoardShowsMovingBuses() throws Exception {
		SettingsRecord line = new SettingsRecord();
		line.setCode("18路");
		line.setPhone("1");
		line.setAddress("火车站");
		Intent intent = new Intent().putExtra("BusLineQueryParam", line.toBytes());
		RTimeActivity board = Robolectric.buildActivity(RTimeActivity.class, intent).setup().get();
		waitFor(() -> board.stationItems.size() == 4);
		Map<String, Object> daXue = board.stationItems.get(1);
		assertEquals("1辆到达", daXue.get("DaoDaTips"));
		assertEquals("1辆开往", board.stationItems.get(3).get("KaiWangTips"));
		TextView nearest = (TextView) board.findViewById(R.id.currentArrivalText);
		assertTrue(nearest.getText().toString().startsWith("1站 [到达 厦门大学]"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppUtil2.requestTimeoutMs));
		waitFor(() -> "1辆开往".equals(board.stationItems.get(2).get("KaiWangTips")));
		assertEquals("", board.stationItems.get(1).get("DaoDaTips"));
		assertEquals("1辆到达", board.stationItems.get(3).get("DaoDaTips"));
	}

	/** A station typed on the station screen lists the lines through it (30). */
	@Test
	public void stationSearchListsTheLinesThroughIt() throws Exception {
		StationParamActivity param = Robolectric.buildActivity(StationParamActivity.class).setup().get();
		// the station data the app has synced: more than ten names, so a known name is searched as a station;
		// set after the screen's start, which runs what the main screens of earlier tests left on the looper
		AppUtil2.stationNames = new String[] { "厦门大学", "中山公园", "火车站", "轮渡", "软件园", "五缘湾", "会展中心", "观音山",
				"湖里公园", "江头", "莲坂" };
		((EditText) param.findViewById(R.id.autoText1)).setText("火车站");
		param.findViewById(R.id.bt_sure22).performClick();

		RouteResultActivity lines = Robolectric.buildActivity(RouteResultActivity.class, next(param, RouteResultActivity.class)).setup().get();
		ListView list = (ListView) lines.findViewById(R.id.routeresult_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// both directions of 1路, 2路, 27路 and 18路
		assertEquals(8, lines.routeItems.size());
		assertEquals("18路(轮渡 -> 软件园)", lines.routeItems.get(6).get("RouteInfo"));
	}

	/** A bus picked on the lock screen is locked on the board, which then follows that bus. */
	@Test
	public void busPickedIsLockedOnTheBoard() throws Exception {
		SettingsRecord line = new SettingsRecord();
		line.setCode("18路");
		line.setPhone("1");
		line.setAddress("火车站");
		RTimeActivity board = Robolectric.buildActivity(RTimeActivity.class, new Intent().putExtra("BusLineQueryParam", line.toBytes())).setup().get();
		waitFor(() -> board.stationItems.size() == 4);
		shadowOf(board).clickMenuItem(5);

		LockBusNumberActivity lock = Robolectric.buildActivity(LockBusNumberActivity.class, next(board, LockBusNumberActivity.class)).setup().get();
		ListView buses = (ListView) lock.findViewById(R.id.nearbystops);
		waitFor(() -> buses.getAdapter() != null && buses.getAdapter().getCount() > 0);
		buses.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("闽D18001", RTimeActivity.lockedBusNumber);
		TextView locked = (TextView) board.findViewById(R.id.suodingbusnumberlabel);
		waitFor(() -> locked.getText().toString().equals("已锁定车号：闽D18001"));
	}

	/**
	 * A line's stations marks the one nearest to a location fix; a bus tapped there opens the lock screen, whose
	 * rows give each bus's distance to the chosen station once the board refreshes.
	 */
	@Test
	public void lockScreenShowsEachBusesDistanceToTheStation() throws Exception {
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(24.4580);
		fix.setLongitude(118.0890);
		MapSearchActivity.currentLocation = fix;
		try {
			RouteParamActivity param = Robolectric.buildActivity(RouteParamActivity.class).setup().get();
			((EditText) param.findViewById(R.id.routeNumber)).setText("1");
			param.findViewById(R.id.button_ok).performClick();
			RouteResultActivity lines = Robolectric.buildActivity(RouteResultActivity.class, next(param, RouteResultActivity.class)).setup().get();
			ListView list = (ListView) lines.findViewById(R.id.routeresult_list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
			list.performItemClick(null, 0, 0);

			StationsResultActivity stations = Robolectric.buildActivity(StationsResultActivity.class, next(lines, StationsResultActivity.class)).setup().get();
			waitFor(() -> stations.stationItems.size() == 3 && StationsResultActivity.stationList != null);
			assertEquals("中山公园", stations.stationItems.get(1).get("StationName"));
			assertTrue(stations.stationItems.get(1).get("mindistance_station").toString().startsWith("该站离我最近:"));
			ListView rows = (ListView) stations.findViewById(R.id.base_list);
			rows.measure(0, 0);
			rows.layout(0, 0, 480, 2000);
			rows.getChildAt(2).findViewById(R.id.daoda_icon).performClick();

			LockBusNumberActivity lock = Robolectric.buildActivity(LockBusNumberActivity.class, next(stations, LockBusNumberActivity.class)).setup().get();
			// its resume has the stations screen refresh, whose answer comes to it as a broadcast
			LineInfo opened = lock.routeInfo;
			waitFor(() -> lock.routeInfo != opened);
			assertTrue(((ListView) lock.findViewById(R.id.nearbystops)).getAdapter().getCount() > 0);
			// the bus halfway between 中山公园 and 火车站
			assertEquals("距离：1站 [开往 火车站] 1.56公里", lock.busItems.get(0).get("ToStartStation"));
			assertEquals("距我：3.10公里", lock.busItems.get(0).get("Distance"));
		} finally {
			MapSearchActivity.currentLocation = null;
		}
	}

	/** Searched bus numbers are listed newest first on the search screen; a tap searches again. */
	@Test
	public void searchHistoryIsListedNewestFirst() throws Exception {
		BusNumberActivity search = Robolectric.buildActivity(BusNumberActivity.class).setup().get();
		for (String number : new String[] { "10001", "20001" }) {
			((EditText) search.findViewById(R.id.busnumber_input)).setText(number);
			search.findViewById(R.id.busnumber_search).performClick();
			next(search, RTimeActivity.class);
		}
		BusNumberActivity again = Robolectric.buildActivity(BusNumberActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.busnumber_history);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("20001", ((Map<?, ?>) history.getAdapter().getItem(0)).get("Title"));
		history.performItemClick(null, 0, 0);
		assertEquals("20001", next(again, RTimeActivity.class).getStringExtra("SearchedBusNumber"));
	}

	/** A bus number found (152) opens the board of the bus's line with that bus marked. */
	@Test
	public void busNumberOpensTheBoardOfItsLine() throws Exception {
		BusNumberActivity search = Robolectric.buildActivity(BusNumberActivity.class).setup().get();
		((EditText) search.findViewById(R.id.busnumber_input)).setText("10001");
		search.findViewById(R.id.busnumber_search).performClick();

		RTimeActivity board = Robolectric.buildActivity(RTimeActivity.class, next(search, RTimeActivity.class)).setup().get();
		waitFor(() -> board.stationItems.size() == 3);
		assertEquals("1路", RTimeActivity.busLine.getCode());
		assertEquals("闽D10001", RTimeActivity.lockedBusNumber);
		assertEquals("该车到达", board.stationItems.get(1).get("DaoDaTips"));
		assertEquals("首末班：06:00--22:00", ((TextView) board.findViewById(R.id.shouMoBanLabel1)).getText().toString());
	}

	/** A new appointment is saved on the server (120) and listed (123); the limit stops more. */
	@Test
	public void appointmentIsMadeAndListed() throws Exception {
		HttpRequestTask.phoneId = "13800000000";
		for (int i = 0; i < 3; i++) {
			makeAppointment("07:3" + i);
		}
		AppointmentManageActivity manage = Robolectric.buildActivity(AppointmentManageActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.appointment_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(0);
		assertEquals("18路  方向：软件园  火车站", row.get("Route"));
		assertEquals("星期一", row.get("Weekdays"));
		assertEquals("07:30-08:30", row.get("TimeRange"));
		assertTrue(AppointmentManageActivity.isAtLimit());

		AppointmentDetailActivity fourth = makeAppointment("07:40");
		assertEquals("最多只能设置3个预约", ShadowToast.getTextOfLatestToast());
		assertTrue(!fourth.isFinishing());
	}

	private AppointmentDetailActivity makeAppointment(String from) throws Exception {
		ContentItem item = new ContentItem();
		item.setName(HttpRequestTask.phoneId);
		item.setUrl("18路");
		item.setSummary("1");
		item.setIcon("轮渡-厦门大学-火车站-软件园");
		item.setTitle("火车站");
		item.setDate("星期一");
		item.setExtraC(from);
		item.setExtraD("08:30");
		item.setLevel(1);
		Intent intent = new Intent().putExtra("AppointmentItem", item.toBytes()).putExtra("IsModifyAppointment", false);
		AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class, intent).setup().get();
		ShadowToast.reset();
		detail.findViewById(R.id.btn_sign).performClick();
		waitFor(() -> detail.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return detail;
	}
}
