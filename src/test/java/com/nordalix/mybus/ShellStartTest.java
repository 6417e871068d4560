package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.BootupReceiver;
import com.nordalix.mybus.utils.UpdateServerStandIn;

import java.time.Duration;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** A first start without a city asks for one; the city picked becomes the app's. */
	@Test
	public void firstStartAsksForACity() {
		AppUtil2.sessionToken = null;
		assertTrue(Robolectric.buildActivity(MainTabHostActivity.class).create().get().isFinishing());
		Intent asked = nextStarted();
		assertEquals(SelectCityActivity.class.getName(), asked.getComponent().getClassName());
		assertTrue(asked.getBooleanExtra("MustSelect", false));

		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, asked).setup().get();
		ListView cities = (ListView) select.findViewById(R.id.city_listview);
		for (int i = 0; i < cities.getCount(); i++) {
			if ("厦门市".equals(((Map<?, ?>) cities.getItemAtPosition(i)).get("CityName"))) {
				cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
			}
		}
		assertEquals("厦门市", AppUtil2.sessionToken);
		assertEquals("0592", AppUtil2.cityCode);
		assertTrue(select.isFinishing());
		assertEquals(MainTabHostActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The main screen takes the city's station and line data when the server has newer ones. */
	@Test
	public void mainScreenSyncsStationsAndLines() throws Exception {
		CityServerStandIn server = new CityServerStandIn();
		System.setProperty("com.nordalix.mybus.defines.AppUtil2.appPackage", server.url());
		try {
			assertTrue(CityConfig.applyCity(app, "厦门市"));
			AppUtil2.routeNames = null; // not the names an earlier test of the sandbox loaded
			Robolectric.buildActivity(MainTabHostActivity.class).setup();
			String[] routes = null;
			for (int i = 0; i < 200 && (routes == null || routes.length < 3); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				routes = AppUtil2.routeNames;
			}
			assertEquals(CityServerStandIn.DATA_VERSION, AppUtil2.getStationVersion(app));
			assertTrue(Arrays.asList(AppUtil2.loadStationNames(app)).containsAll(Arrays.asList("软件园", "轮渡")));
			assertEquals(CityServerStandIn.DATA_VERSION, AppUtil2.getRouteVersion(app));
			assertTrue(Arrays.toString(routes), Arrays.toString(routes).contains("18路"));
		} finally {
			System.clearProperty("com.nordalix.mybus.defines.AppUtil2.appPackage");
			server.stop();
		}
	}

	/** The home tab's first start asks to agree to the legal notice: refusing ends the app. */
	@Test
	public void firstStartAsksToAgreeToTheNotice() {
		assertTrue(CityConfig.applyCity(app, "厦门市"));
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
		AppUtil2.initialized = false;
		AppUtil2.searchMode = 0;

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("法律声明", ((TextView) notice.findViewById(R.id.dialog_title)).getText().toString());
		notice.findViewById(R.id.dialog_btn_positive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppUtil2.initialized);
		// not logged in: the login screen is offered, a limited number of times
		assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, AppUtil2.searchMode);
		assertFalse(home.isFinishing());

		AppUtil2.initialized = false;
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
		Intent exit = nextStarted();
		assertEquals(MainTabHostActivity.class.getName(), exit.getComponent().getClassName());
		assertEquals(-2, exit.getIntExtra("OpenTabIndex", 0));
		assertTrue(again.isFinishing());
	}

	/** The launcher takes the user a calling app hands it and enters the main screen after its splash. */
	@Test
	public void launcherEntersTheMainScreen() throws Exception {
		assertTrue(CityConfig.applyCity(app, "厦门市"));
		UpdateServerStandIn download = new UpdateServerStandIn(1, "1.0", new String[][] { { "厦门", "1" } });
		AppUtil2.downloadBaseUrl = download.baseUrl();
		try {
			Intent call = new Intent().putExtra("UserPhone", "13800000009").putExtra("UserName", "小张").putExtra("Sex", "1");
			LoginActivity splash = Robolectric.buildActivity(LoginActivity.class, call).setup().get();
			for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			assertTrue(splash.isFinishing());
			assertEquals(MainTabHostActivity.class.getName(), nextStarted().getComponent().getClassName());
			assertEquals("13800000009", HttpRequestTask.phoneId);
			assertEquals("小张", HttpRequestTask.extraPhoneInfo);
		} finally {
			download.stop();
		}
	}

	/** Pushes the main screen handles: a tab to open, a reply to a message (opens the feedback screen). */
	@Test
	public void mainScreenHandlesPushIntents() {
		assertTrue(CityConfig.applyCity(app, "厦门市"));
		ActivityController<MainTabHostActivity> main = Robolectric.buildActivity(MainTabHostActivity.class).setup();
		while (nextStarted() != null) {
			// what the main screen opened on its start
		}
		main.newIntent(new Intent().putExtra("OpenTabIndex", 1));
		assertEquals(1, ((TabHost) main.get().findViewById(R.id.tabHost)).getCurrentTab());
		main.newIntent(new Intent().putExtra("PushContent", "{\"notifytype\":\"2\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AdviceActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** After a reboot the boot receiver restores the stored city. */
	@Test
	public void bootRestoresTheStoredCity() {
		assertTrue(CityConfig.applyCity(app, "福州市"));
		ParamStore.saveParams(app);
		AppUtil2.sessionToken = null;
		AppUtil2.cityCode = null;
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		assertTrue(app.getPackageManager().queryBroadcastReceivers(boot, 0).stream()
				.anyMatch(r -> r.activityInfo.name.equals(BootupReceiver.class.getName())));
		app.sendBroadcast(boot.setClass(app, BootupReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("福州市", AppUtil2.sessionToken);
		assertEquals("0591", AppUtil2.cityCode);
	}
}
