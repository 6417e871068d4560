package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordalix.mybus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class Screen extends BaseActivity {
		final StringBuilder seen = new StringBuilder();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreateWithTask(savedInstanceState, () -> seen.append(resultCode).append(':')
					.append(responseBytes == null ? "none" : String.valueOf(responseBytes.length)).append(' '));
			setContentView(R.layout.share);
			hideLoading();
			setTitleText("站点");
		}
	}

	/** Answers reach the screen's task on the UI thread; the app-close broadcast ends the screen. */
	@Test
	public void answersReachTheScreenTask() throws Exception {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		assertEquals("站点", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
		assertTrue(screen.findViewById(R.id.share_listview) != null);

		Thread answer = new Thread(() -> screen.onData(30, new byte[3]));
		answer.start();
		answer.join();
		shadowOf(Looper.getMainLooper()).idle();
		Thread failure = new Thread(() -> screen.onStatus(145));
		failure.start();
		failure.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30:3 145:none ", screen.seen.toString());

		// the user gives up waiting: late answers are ignored, the screen stays
		screen.showRetryDialog(false, "正在读取数据");
		android.app.Dialog wait = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		wait.findViewById(R.id.dialog_btn_negative).performClick();
		assertTrue(screen.isRouteSwapped && !screen.isFinishing());

		screen.sendBroadcast(new Intent(AppUtil2.appCloseAction));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
