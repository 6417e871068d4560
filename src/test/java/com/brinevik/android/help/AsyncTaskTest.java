package com.brinevik.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {

	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	class Step extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... names) {
			events.add(names[0] + " start");
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
			}
			events.add(names[0] + " end");
			return names[0];
		}

		@Override
		protected void onPostExecute(String name) {
			assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
			events.add(name + " done");
		}

		@Override
		protected void onCancelled(String name) {
			events.add(name + " cancelled");
		}
	}

	private void waitFor(int count) throws InterruptedException {
		for (int i = 0; i < 500 && events.size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** execute runs one task after the other and hands each result to the UI thread. */
	@Test
	public void runsTasksInTurnAndPostsResultsOnTheUiThread() throws Exception {
		new Step().execute("a");
		new Step().execute("b");
		waitFor(6);
		assertEquals(Arrays.asList("a start", "a end", "b start", "b end"), background());
		assertTrue(events.contains("a done") && events.contains("b done"));
	}

	/** A task cancelled while it runs reports to onCancelled, not onPostExecute. */
	@Test
	public void cancelledTaskGoesToOnCancelled() throws Exception {
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		Step task = new Step() {
			@Override
			protected String doInBackground(String... names) {
				started.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
				}
				return names[0];
			}
		};
		task.execute("c");
		started.await();
		task.cancel(false);
		release.countDown();
		waitFor(1);
		assertEquals(Collections.singletonList("c cancelled"), events);
	}

	private List<String> background() {
		List<String> result = new ArrayList<String>();
		for (String e : new ArrayList<String>(events)) {
			if (!e.endsWith("done")) {
				result.add(e);
			}
		}
		return result;
	}
}
