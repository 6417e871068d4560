package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.CityServerStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The side menu's offline maps list the cities; the city's map is downloaded, then removed. */
	@Test
	public void cityMapIsDownloadedThenRemoved() throws Exception {
		CityServerStandIn server = new CityServerStandIn();
		System.setProperty("com.nordalix.mybus.defines.AppUtil2.appPackage", server.url());
		try {
			assertTrue(CityConfig.applyCity(app, "厦门市"));
			MainTabHostActivity main = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
			main.findViewById(R.id.mainofflinemaplayout).performClick();
			Intent open = shadowOf(app).getNextStartedActivity();
			while (open != null && !open.getComponent().getClassName().equals(OfflineMapActivity.class.getName())) {
				open = shadowOf(app).getNextStartedActivity();
			}
			// Robolectric's LocalActivityManager cannot launch the group's pages: the city page runs on
			// its own, with the group as its host.
			OfflineMapActivity offline = Robolectric.buildActivity(OfflineMapActivity.class, open).get();
			ActivityController<OfflineMapCitysActivity> page = Robolectric.buildActivity(OfflineMapCitysActivity.class);
			page.get().mapActivity = offline;
			OfflineMapCitysActivity cities = page.setup().get();
			for (int i = 0; i < 200 && cities.cityAdapter == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			List<Object> names = new ArrayList<Object>();
			for (Map<String, Object> item : cities.cityItems) {
				names.add(item.get("CityName"));
			}
			assertTrue(names.toString(), names.contains("北京市") && names.contains("福州市"));
			assertEquals("厦门市", cities.cityName);

			cities.findViewById(R.id.button_download).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			TextView status = (TextView) cities.findViewById(R.id.textview_text);
			assertEquals("已完成:25%", status.getText().toString());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("已下载", status.getText().toString());
			assertEquals(1, MainTabHostActivity.offlineMapManager.getDownloadOfflineMapCityList().size());

			cities.findViewById(R.id.layout_action).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
			assertEquals(0, MainTabHostActivity.offlineMapManager.getDownloadOfflineMapCityList().size());
			assertEquals(0, OfflineMapCitysActivity.getCityState(OfflineMapCitysActivity.findCityByName(OfflineMapCitysActivity.cities, "厦门市")));
		} finally {
			System.clearProperty("com.nordalix.mybus.defines.AppUtil2.appPackage");
			server.stop();
		}
	}
}
