package com.zenvira.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zenvira.android.util.AgentConfig;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MobileAnalyticsTest {

	/** A session's launch and its events go into MobileAgent.db and up to the server, then out of the db. */
	@Test
	public void sessionEventsAreStoredAndUploaded() throws Exception {
		MobileAgentServer server = new MobileAgentServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Robolectric's default network has no type name, which MessageSender reads: a named one
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
			MobileAnalytics.setServerUrl(server.address());
			MobileAnalytics.enableStatistics(app);

			MobileAnalytics.onResume(app);
			waitFor(() -> server.messages("parse").size() == 1 && AgentDatabase.getInstance(app).getEvents().isEmpty());
			JSONObject launch = new JSONObject(server.messages("parse").get(0)).getJSONObject("body")
					.getJSONArray("launch").getJSONObject(0);
			String session = launch.getString("session_id");
			assertEquals(TimerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

			HashMap<String, String> attributes = new HashMap<String, String>();
			attributes.put("channelId", "7");
			MobileAnalytics.onEvent(app, "channelClick", attributes);
			waitFor(() -> AgentDatabase.getInstance(app).getEvents().size() == 1);
			assertEquals(EventType.CommonEvent, AgentDatabase.getInstance(app).getEvents().get(0).getType());

			AgentConfig.sessionTimeout = 50;
			ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create();
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idle();
				return server.messages("parse").size() == 2 && AgentDatabase.getInstance(app).getEvents().isEmpty();
			});
			timer.destroy();
			JSONObject event = new JSONObject(server.messages("parse").get(1)).getJSONObject("body")
					.getJSONArray("event").getJSONObject(0);
			assertEquals("channelClick", event.getString("id"));
			assertEquals(session, event.getString("session_id"));
			assertEquals("[[\"channelId\",\"7\"]]", event.getJSONArray("params").toString());
		} finally {
			server.stop();
		}
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
