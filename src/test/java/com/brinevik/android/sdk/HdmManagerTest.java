package com.brinevik.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HdmManagerTest {

	/** start opens the SDK's home with the host's extras; the resumed activity is the current one. */
	@Test
	public void startOpensHomeAndInitFollowsTheActivities() {
		Application app = RuntimeEnvironment.getApplication();
		HdmManager.init(app);
		assertSame(app, HdmManager.getAppcationContext());

		Bundle bundle = new Bundle();
		bundle.putString("login_phone", "13800138000");
		HdmManager.start(app, bundle);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.brinevik.android.ChannelScrollTabActivity", intent.getComponent().getClassName());
		assertEquals("13800138000", intent.getStringExtra("login_phone"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		assertSame(controller.get(), HdmManager.getCurrentActivityContext());
		controller.pause().stop().destroy();
		assertNull(HdmManager.getCurrentActivityContext());
	}
}
