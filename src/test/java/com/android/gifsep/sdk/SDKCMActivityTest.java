package com.android.gifsep.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.api.ContentServer;
import com.android.gifsep.data.MessageItem;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's home: featured templates from the content server, and a template opening the editor. */
@RunWith(RobolectricTestRunner.class)
public class SDKCMActivityTest {
	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ContentServer();
		System.setProperty("com.android.gifsep.api.RequestParams.baseUrl", server.url());
		System.setProperty("com.android.gifsep.util.ImageUrls.imageUrl", server.url() + "/images/");
		System.setProperty("com.android.gifsep.api.UrlConfig.recommendLocationUrl", server.url() + "/images/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void listsFeaturedTemplatesAndOpensOneInTheEditor() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKCMActivity.class).putExtra("push_id", "")
				.putExtra("content_id", "").putExtra("content_name", "").putExtra("login_phone", "13800000000");
		SDKCMActivity activity = Robolectric.buildActivity(SDKCMActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		// the banner row, two rows of three for five templates, the footer
		ListAdapter adapter = list.getAdapter();
		assertEquals(4, adapter.getCount());
		ViewGroup row = (ViewGroup) adapter.getView(2, null, list);
		ViewGroup left = (ViewGroup) row.findViewById(R.id.imageViewLeftLayout);
		((ViewGroup) left.getChildAt(0)).getChildAt(0).performClick();

		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MMSEditorActivity.class.getName(), editor.getComponent().getClassName());
		MessageItem item = (MessageItem) editor.getSerializableExtra("MmsCatchItem");
		assertEquals(504, item.image.getImageMojiImgId());
		assertTrue(item.isChengpin);
	}
}
