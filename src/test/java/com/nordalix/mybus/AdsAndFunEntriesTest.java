package com.nordalix.mybus;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.SummaryInfoList;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.zuoche.VoucherServerStandIn;
import com.nordalix.mybus.zuoche.ZuoCheDianZiQuanActivity;
import com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity;
import com.nordalix.mybus.zuoche.ZuoCheLingQuNotesActivity;
import com.nordalix.mybus.zuoche.ZuoCheZhanPaiActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndFunEntriesTest {
	private static final String APP_PACKAGE = "com.nordalix.mybus.defines.AppUtil2.appPackage";
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		System.setProperty(APP_PACKAGE, server.url());
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "厦门市");
		AppUtil2.serverUrl = server.operatorUrl();
		HttpRequestTask.phoneId = "13800000001";
	}

	@After
	public void stop() {
		System.clearProperty(APP_PACKAGE);
		server.stop();
	}

	/** The ads the main screen reads (rank 1), from the national address and then the city's. */
	static void readMainScreenAds() throws InterruptedException {
		Intent read = mainScreenAdsRead().putExtra("ReadServerFlag", "3");
		Robolectric.buildService(GuangGaoReadService.class, read).create().startCommand(0, 1);
		waitFor(() -> GuangGaoReadService.adList.size() == 4);
	}

	/** A read of the main screen's ads (rank 1), with no ads read or asked for before it. */
	private static Intent mainScreenAdsRead() {
		GuangGaoReadService.adList.clear();
		GuangGaoReadService.adParams.getItems().clear();
		SummaryInfo main = new SummaryInfo();
		main.setCount(1);
		SummaryInfoList asked = new SummaryInfoList();
		asked.getItems().addElement(main);
		return new Intent().putExtra("GeneralParamVector", asked.toBytes());
	}

	/**
	 * The main screen's ads, once each (national and city ones from their own addresses), show in
	 * the banner of a line search with the pictures the server serves.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void adsBannerShowsTheServersPictures() throws Exception {
		readMainScreenAds();
		AppUtil2.sessionToken = "厦门市";
		RouteParamActivity param = Robolectric.buildActivity(RouteParamActivity.class).setup().get();
		((EditText) param.findViewById(R.id.routeNumber)).setText("18");
		param.findViewById(R.id.button_ok).performClick();
		RouteResultActivity lines = Robolectric.buildActivity(RouteResultActivity.class,
				shadowOf(param).getNextStartedActivity()).setup().get();
		Gallery banner = (Gallery) lines.findViewById(R.id.myGallery1);
		waitFor(() -> banner.getAdapter() != null);
		assertEquals(4, banner.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			Bitmap picture = ((BitmapDrawable) ((ImageView) banner.getAdapter().getView(i, null, banner)).getDrawable()).getBitmap();
			assertEquals(320, picture.getWidth());
		}
	}

	/** An ad read whose request fails leaves the ads unread, so the next read fetches them. */
	@Test
	public void adsOfAFailedReadAreReadAgain() throws Exception {
		Intent read = mainScreenAdsRead();
		String address = AppUtil2.appPackage;
		AppUtil2.appPackage = "http://127.0.0.1:1/none";
		Robolectric.buildService(GuangGaoReadService.class, read).create().startCommand(0, 1);
		waitFor(() -> GuangGaoReadService.adParams.getItems().isEmpty());
		AppUtil2.appPackage = address;
		Robolectric.buildService(GuangGaoReadService.class, read).create().startCommand(0, 2);
		waitFor(() -> !GuangGaoReadService.adList.isEmpty());
		assertFalse(GuangGaoReadService.adList.isEmpty());
	}

	/** The main screen (its location tracker running) and, from its tab, 好玩. */
	private static HaoWanActivity openHaoWan() throws Exception {
		readMainScreenAds();
		Activity main = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		waitFor(() -> "同步了新站点及线路!".equals(ShadowToast.getTextOfLatestToast()));
		HttpRequestTask.phoneId = "13800000001";
		main.findViewById(R.id.main_at4moretabsteplevel).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		while (!HaoWanActivity.class.getName().equals(opened.getComponent().getClassName())) {
			opened = shadowOf(main).getNextStartedActivity();
		}
		return Robolectric.buildActivity(HaoWanActivity.class, opened).setup().get();
	}

	/** 好玩 → 乘车奖励, its lines loaded. */
	private static ZuoCheJiangLiActivity openRideRewards(HaoWanActivity fun) throws Exception {
		fun.findViewById(R.id.hdm_zuoche).performClick();
		ZuoCheJiangLiActivity rewards = Robolectric.buildActivity(ZuoCheJiangLiActivity.class,
				shadowOf(fun).getNextStartedActivity()).setup().get();
		ListView lines = (ListView) rewards.findViewById(R.id.jl_lin_list);
		waitFor(() -> lines.getAdapter() != null);
		return rewards;
	}

	/** Opens the started screen of the class, set up. */
	private static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Taps the voucher row and confirms the claim dialog. */
	private static void claim(Activity screen, int position) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.dianziquan_list);
		waitFor(() -> list.getAdapter() != null);
		list.getAdapter().getView(position, null, list).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
	}

	/**
	 * Ride rewards, signed in: 记录 first shows the notice for a phone with no claims; riding three
	 * stations of 18路 (location fixes as Android delivers them) opens its vouchers; a claimed one is
	 * listed in 记录 with its time, and claiming it again shows the server's refusal.
	 */
	@Test
	public void rideThreeStationsClaimAVoucherAndSeeItsRecord() throws Exception {
		VoucherServerStandIn vouchers = new VoucherServerStandIn();
		ZuoCheDianZiQuanActivity.baseUrl = vouchers.url();
		try {
			ZuoCheJiangLiActivity rewards = openRideRewards(openHaoWan());
			rewards.findViewById(R.id.menu).performClick();
			Activity none = open(rewards, ZuoCheLingQuNotesActivity.class);
			waitFor(none::isFinishing);
			assertEquals("你还没领过" + none.getString(R.string.app_slogan) + "，快来参加活动吧！",
					ShadowToast.getTextOfLatestToast());

			LocationManager locations = (LocationManager) rewards.getSystemService(Context.LOCATION_SERVICE);
			ListView lines = (ListView) rewards.findViewById(R.id.jl_lin_list);
			lines.getAdapter().getView(1, null, lines).findViewById(R.id.zuoche_dianjiang_item_id).performClick();
			ZuoCheZhanPaiActivity board = open(rewards, ZuoCheZhanPaiActivity.class);
			// 18路's first three stations, as the city stand-in holds them: 轮渡, 厦门大学, 火车站
			double[][] stations = { { 24.4538, 118.0704 }, { 24.4375, 118.0955 }, { 24.4707, 118.1162 } };
			for (double[] station : stations) {
				TextView tip = (TextView) board.findViewById(R.id.station_list_tip);
				String before = tip.getText().toString();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setLatitude(station[0]);
				fix.setLongitude(station[1]);
				fix.setTime(System.currentTimeMillis());
				fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				shadowOf(locations).simulateLocation(fix);
				waitFor(() -> board.isFinishing() || !before.equals(tip.getText().toString()));
			}
			assertTrue(board.isFinishing());
			Intent voucherScreen = shadowOf(board).peekNextStartedActivity();
			assertEquals("18路", voucherScreen.getStringExtra("line_name"));

			ZuoCheDianZiQuanActivity list = open(board, ZuoCheDianZiQuanActivity.class);
			claim(list, 0);
			waitFor(list::isFinishing);
			ZuoCheLingQuNotesActivity records = open(list, ZuoCheLingQuNotesActivity.class);
			ListView claimed = (ListView) records.findViewById(R.id.zuoche_lingqu_notes_list);
			waitFor(() -> claimed.getAdapter() != null);
			assertEquals(1, claimed.getAdapter().getCount());
			View row = claimed.getAdapter().getView(0, null, claimed);
			assertEquals("18路乘车奖励 2元代金券", ((TextView) row.findViewById(R.id.dianziquan_name_id)).getText().toString());
			assertTrue(((TextView) row.findViewById(R.id.dianziquan_receive_id)).getText().toString()
					.matches("领取时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

			ZuoCheDianZiQuanActivity again = Robolectric.buildActivity(ZuoCheDianZiQuanActivity.class, voucherScreen).setup().get();
			claim(again, 0);
			waitFor(() -> "您已领取过该电子券".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("您已领取过该电子券", ShadowToast.getTextOfLatestToast());
			assertFalse(again.isFinishing());
		} finally {
			vouchers.stop();
		}
	}

	/**
	 * With the ads naming them, 好玩 shows ride rewards and shake: ride rewards lists the campaign's
	 * lines; a shake opens the shake ad's page.
	 */
	@Test
	public void rideRewardsAndShakeOpenFromHaoWan() throws Exception {
		HaoWanActivity fun = openHaoWan();
		assertEquals(View.VISIBLE, fun.findViewById(R.id.hdm_zuoche).getVisibility());
		assertEquals(View.VISIBLE, fun.findViewById(R.id.hdm_yaoyiyao).getVisibility());

		ZuoCheJiangLiActivity rewards = openRideRewards(fun);
		ListView lines = (ListView) rewards.findViewById(R.id.jl_lin_list);
		assertEquals(2, lines.getAdapter().getCount());
		View row = lines.getAdapter().getView(1, null, lines);
		assertEquals("18路:往软件园方向", ((Button) row.findViewById(R.id.zuoche_dianjiang_item_id)).getText().toString());

		SensorManager sensors = (SensorManager) fun.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		fun.findViewById(R.id.hdm_yaoyiyao).performClick();
		YaoYiYaoActivity shake = Robolectric.buildActivity(YaoYiYaoActivity.class,
				shadowOf(fun).getNextStartedActivity()).setup().get();
		assertEquals("摇一摇手机，领取乘车红包", ((TextView) shake.findViewById(R.id.yaoyiyao_comments)).getText().toString());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 0 }).build());
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 30, 30 }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent page = shadowOf(shake).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.operatorUrl().replaceAll("/Operator/.*", "") + "/files/shake.html", page.getStringExtra("HomeUrl"));
	}
}
