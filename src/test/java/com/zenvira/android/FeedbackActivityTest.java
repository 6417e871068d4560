package com.zenvira.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.nordalix.mybus.R;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Feedback typed on the analytics SDK's screen goes up with the next session; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void typedFeedbackReachesTheServerEmptyFeedbackIsRefused() throws Exception {
		MobileAgentServer server = new MobileAgentServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			onWifi(app);
			BaseStaticstics.SERVER_ADDRESS = server.address();
			HdmManager.init(app);

			ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
			FeedbackActivity activity = controller.get();
			Button submit = (Button) activity.findViewById(R.id.feedback_submit);
			submit.performClick();
			assertEquals("反馈不能为空", ShadowToast.getTextOfLatestToast());

			((EditText) activity.findViewById(R.id.feedback_edittext)).setText("换乘查询很好用");
			submit.performClick();
			assertEquals(1, ((ListView) activity.findViewById(R.id.feedback_show_listview)).getAdapter().getCount());
			waitFor(() -> AgentDatabase.getInstance(app).getFeedbacks() != null);
			controller.pause();

			// the user comes back after the session ended: the new session sends the feedback
			waitFor(() -> state(app).getLong("end_millis", -1) > 0);
			state(app).edit().putLong("end_millis", state(app).getLong("end_millis", -1) - 60000).commit();
			controller.resume();
			waitFor(() -> server.messages("feedback").size() == 1);
			JSONArray feedback = new JSONObject(server.messages("feedback").get(0)).getJSONObject("body")
					.getJSONArray("feedback");
			assertEquals(1, feedback.length());
			assertEquals("换乘查询很好用", feedback.getJSONObject(0).getString("content"));
			waitFor(() -> AgentDatabase.getInstance(app).getFeedbacks() == null);
		} finally {
			server.stop();
		}
	}

	@Test
	public void closingTheSessionSendsItsEndResetsItAndStopsTheTimer() throws Exception {
		MobileAgentServer server = new MobileAgentServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			onWifi(app);
			MobileAnalytics.setServerUrl(server.address());
			state(app).edit().putString("session_id", "k1").putString("activities", "[Main,5]").commit();
			new SessionTracker(app, "k").run();
			assertEquals("", state(app).getString("session_id", null));
			assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			waitFor(() -> server.messages("parse").size() == 1);
			assertTrue(server.messages("parse").get(0).contains("\"session_id\":\"k1\""));
		} finally {
			server.stop();
		}
	}

	private static void onWifi(Context app) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	private static SharedPreferences state(Context context) {
		return context.getSharedPreferences("mobile_agent_state_" + context.getPackageName(), 0);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
