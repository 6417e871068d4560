package com.nordalix.mybus;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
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
import com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity;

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
import org.robolectric.shadows.ShadowSensor;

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
		GuangGaoReadService.adList.clear();
		GuangGaoReadService.adParams.getItems().clear();
		SummaryInfo main = new SummaryInfo();
		main.setCount(1);
		SummaryInfoList asked = new SummaryInfoList();
		asked.getItems().addElement(main);
		Intent read = new Intent().putExtra("GeneralParamVector", asked.toBytes()).putExtra("ReadServerFlag", "3");
		Robolectric.buildService(GuangGaoReadService.class, read).create().startCommand(0, 1);
		waitFor(() -> GuangGaoReadService.adList.size() == 4);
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

	/**
	 * With the ads naming them, 好玩 shows ride rewards and shake: ride rewards lists the campaign's
	 * lines; a shake opens the shake ad's page.
	 */
	@Test
	public void rideRewardsAndShakeOpenFromHaoWan() throws Exception {
		readMainScreenAds();
		Activity main = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		HttpRequestTask.phoneId = "13800000001";
		main.findViewById(R.id.main_at4moretabsteplevel).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		while (!HaoWanActivity.class.getName().equals(opened.getComponent().getClassName())) {
			opened = shadowOf(main).getNextStartedActivity();
		}
		HaoWanActivity fun = Robolectric.buildActivity(HaoWanActivity.class, opened).setup().get();
		assertEquals(View.VISIBLE, fun.findViewById(R.id.hdm_zuoche).getVisibility());
		assertEquals(View.VISIBLE, fun.findViewById(R.id.hdm_yaoyiyao).getVisibility());

		fun.findViewById(R.id.hdm_zuoche).performClick();
		ZuoCheJiangLiActivity rewards = Robolectric.buildActivity(ZuoCheJiangLiActivity.class,
				shadowOf(fun).getNextStartedActivity()).setup().get();
		ListView lines = (ListView) rewards.findViewById(R.id.jl_lin_list);
		waitFor(() -> lines.getAdapter() != null);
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
