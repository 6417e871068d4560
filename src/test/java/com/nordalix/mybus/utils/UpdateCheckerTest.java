package com.nordalix.mybus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
	private final int[] results = new int[1];

	/** Runs one check (this app is version 1) and returns its status once the result is posted. */
	private int check(String baseUrl, boolean forced) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		HttpRequestTask.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		AppUtil2.downloadBaseUrl = baseUrl;
		int before = results[0];
		new UpdateChecker(activity, () -> results[0]++, forced, true, false);
		for (int i = 0; i < 100 && results[0] == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(before + 1, results[0]);
		return UpdateChecker.status;
	}

	@Test
	public void versionOnTheServerDecides() throws Exception {
		UpdateServerStandIn newer = new UpdateServerStandIn(2, "2.0", new String[][] { { "厦门", "1" }, { "福州", "2" } });
		assertEquals(3, check(newer.baseUrl(), false));
		assertEquals("2.0", UpdateChecker.latestVersion);
		assertTrue(UpdateChecker.isAvailableCity("厦门市"));
		assertFalse(UpdateChecker.isAvailableCity("泉州市"));
		assertTrue(UpdateChecker.hasPendingNotice());
		newer.stop();

		UpdateServerStandIn same = new UpdateServerStandIn(1, "1.0", new String[][] { { "福州", "2" } });
		assertEquals(4, check(same.baseUrl(), true));
		assertFalse(UpdateChecker.hasPendingNotice());
		String url = same.baseUrl();
		same.stop();

		// no version file: the splash goes on, a check the user asked for fails
		assertEquals(0, check(url, false));
		assertEquals(-4, check(url, true));
	}
}
