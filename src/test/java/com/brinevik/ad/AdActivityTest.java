package com.brinevik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.brinevik.ad.entity.AdResponse;
import com.brinevik.android.R;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.android.sdk.HdmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AdHelper.startAdPlay opens the ad screen: it plays the listed ads in turn and reports each to the ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Test
	public void adsPlayInTurnAndAreReportedBackCancels() throws Exception {
		AdServer server = new AdServer();
		try {
			System.setProperty("com.brinevik.ad.AdConfig.SUBMIT_AD_START", server.interfaces() + "notifyToPlay.jo");
			System.setProperty("com.brinevik.ad.AdConfig.SUBMIT_AD_FINISH", server.interfaces() + "notifyPlayFinish.jo");
			server.put("a1", 15000, new byte[] { 1 });
			server.put("a2", 5000, new byte[] { 2 });
			HdmManager.init(RuntimeEnvironment.getApplication());
			AdResponse ad = new ObjectMapper().readValue(
					new HttpClientHelp(false).doGet(server.interfaces() + "queryAdvertList.jo"), AdResponse.class);

			final List<String> calls = new ArrayList<String>();
			Activity from = Robolectric.buildActivity(Activity.class).setup().get();
			AdHelper.startAdPlay(from, new AdCallback.SimpleAdCallback() {
				@Override
				public void onAdCancel() {
					calls.add("cancel");
				}
			}, "c1", ad);
			Intent intent = shadowOf(from).getNextStartedActivity();
			AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
			VideoView video = (VideoView) activity.findViewById(R.id.ad_video);
			assertEquals(server.interfaces().replace("advert/interfaces/", "ad/a1"), shadowOf(video).getVideoPath());
			waitFor(() -> server.starts().size() == 1);
			assertEquals("a1", server.starts().get(0).get("advertId"));
			assertEquals("1", server.starts().get(0).get("sequence"));

			// the first ad ends: the next one plays
			shadowOf(video).getOnCompletionListener().onCompletion(null);
			assertTrue(shadowOf(video).getVideoPath().endsWith("/ad/a2"));
			waitFor(() -> server.starts().size() == 2 && server.finishes().size() == 1);
			assertEquals("a1", server.finishes().get(0).get("advertId"));
			assertEquals(AdConsts.SUCCEED, server.finishes().get(0).get("status"));

			// back: the playing ad is reported unfinished and the screen closes
			activity.findViewById(R.id.ad_back).performClick();
			waitFor(() -> server.finishes().size() == 2);
			assertEquals("a2", server.finishes().get(1).get("advertId"));
			assertEquals(AdConsts.FAILED, server.finishes().get(1).get("status"));
			assertEquals("[cancel]", calls.toString());
			assertTrue(activity.isFinishing());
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
