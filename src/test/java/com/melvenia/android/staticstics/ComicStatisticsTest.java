package com.melvenia.android.staticstics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brinevik.android.LocalActivity;
import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.dataSynchronization.DataSynchronizationAlarmManager;
import com.melvenia.android.dataSynchronization.DataSynchronizationReceiver;
import com.melvenia.android.proxy.log.LogArrayList;
import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.android.proxy.log.LogChannelFirstEnum;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.android.proxy.log.LogNode;
import com.melvenia.common.ChannelEnum;
import com.melvenia.message.MessageAction;
import com.melvenia.message.MessageFactory;
import com.melvenia.message.MessageRoute;
import com.zenvira.android.MobileAgentServer;
import com.zenvira.android.TimerService;
import com.zenvira.android.util.AgentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The comic SDK's statistics start with HdmManager.init: its pages and events reach the analytics server. */
@RunWith(RobolectricTestRunner.class)
public class ComicStatisticsTest {

	@Test
	public void sdkPagesAndEventsReachTheAnalyticsServerAndTheSyncAlarmIsSet() throws Exception {
		MobileAgentServer server = new MobileAgentServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
			BaseStaticstics.SERVER_ADDRESS = server.address();
			// a fresh process: no sync alarm set by an earlier test's application
			ReflectionHelpers.setStaticField(DataSynchronizationAlarmManager.class, "serviceStart", false);
			ReflectionHelpers.setStaticField(DataSynchronizationAlarmManager.class, "alarmManager", null);
			HdmManager.init(app);

			ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
					.getNextScheduledAlarm();
			Intent sync = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(DataSynchronizationReceiver.class.getName(), sync.getComponent().getClassName());
			assertFalse(app.getPackageManager().queryBroadcastReceivers(sync, 0).isEmpty());

			// an SDK page starts the session
			ActivityController<LocalActivity> local = Robolectric.buildActivity(LocalActivity.class,
					new Intent().putExtra("tab", "history")).setup();
			waitFor(() -> server.messages("parse").size() == 1);
			JSONArray launch = new JSONObject(server.messages("parse").get(0)).getJSONObject("body").getJSONArray("launch");
			assertTrue(launch.length() > 0);
			Intent timerService = shadowOf(app).getNextStartedService();
			assertEquals(TimerService.class.getName(), timerService.getComponent().getClassName());

			// the user goes to another app and comes back: the launch event is recorded and uploaded
			ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
			other.topActivity = new ComponentName("com.example.other", "com.example.other.Main");
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
			local.pause();
			shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
					.setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
			local.resume();
			AgentConfig.sessionTimeout = 50;
			ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create();
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idle();
				return server.messages("parse").size() >= 2;
			});
			timer.destroy();
			JSONArray events = new JSONObject(server.messages("parse").get(1)).getJSONObject("body").getJSONArray("event");
			assertTrue(events.toString().contains("\"id\":\"launch\""));
		} finally {
			server.stop();
		}
	}

	@Test
	public void operatorLogRecordsGoToTheOperationLogBuffer() throws Exception {
		MessageRoute.handleMessage(MessageFactory.createMessage(ChannelEnum.CARTOON, MessageAction.OperatorLog,
				LogChannelEnum.CARTOON, LogChannelFirstEnum.NONE, LogMoveActionEnum.View, null));
		List<LogNode> buffer = ReflectionHelpers.getStaticField(LogArrayList.class, "list");
		waitFor(() -> new ArrayList<LogNode>(buffer).stream().anyMatch(n -> n.getNodeContent().startsWith("12|view|12|")));
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
