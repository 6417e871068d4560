package com.android.gifsep.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.MMSEditorActivityLong;
import com.android.gifsep.MMSEditorActivityTest;
import com.android.gifsep.api.ContentServer;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.fragment.TheHotPicImageActivity;
import com.android.gifsep.fragment.TheTypeImageActivity;
import com.android.gifsep.fragment.TheTypeRowActivity;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.util.AppPrefs;

import java.time.Duration;
import java.util.Arrays;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The SDK's home: featured templates from the content server, a template opening the editor, browsing by category and place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MMSEditorActivityTest.HandOff.class, instrumentedPackages = "cn.quaveza.mms.send")
public class SDKCMActivityTest {
	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ContentServer();
		System.setProperty("com.android.gifsep.api.RequestParams.baseUrl", server.url());
		System.setProperty("com.android.gifsep.util.ImageUrls.imageUrl", server.url() + "/images/");
		System.setProperty("com.android.gifsep.api.UrlConfig.recommendLocationUrl", server.url() + "/images/");
		System.setProperty("com.android.gifsep.api.ServerApi.originalImageUrl", server.url() + "/images/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static SDKCMActivity home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKCMActivity.class).putExtra("push_id", "")
				.putExtra("content_id", "").putExtra("content_name", "").putExtra("login_phone", "13800000000");
		return Robolectric.buildActivity(SDKCMActivity.class, intent).setup().get();
	}

	@Test
	public void listsFeaturedTemplatesAndOpensOneInTheEditor() throws Exception {
		SDKCMActivity activity = home();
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

	@Test
	public void browsesByCategoryAndByPlace() throws Exception {
		SDKCMActivity activity = home();
		activity.findViewById(R.id.btnClassify).performClick();
		TheTypeRowActivity rows = Robolectric.buildActivity(TheTypeRowActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		final ViewGroup types = (ViewGroup) rows.findViewById(R.id.radioGroup1);
		final ViewGroup places = (ViewGroup) rows.findViewById(R.id.radioGroup5);
		waitFor(() -> types.getChildCount() > 0 && places.getChildCount() > 1);

		// the type 节日 shows its category 生日, which opens that category's templates
		TextView type = (TextView) types.getChildAt(0).findViewById(R.id.radioGroupText);
		assertEquals("节日", type.getText().toString());
		type.performClick();
		final ViewGroup categories = (ViewGroup) rows.findViewById(R.id.content1);
		waitFor(() -> categories.getChildCount() > 0);
		TextView category = (TextView) categories.getChildAt(0).findViewById(R.id.textView1);
		assertEquals("生日", category.getText().toString());
		category.performClick();
		Intent images = shadowOf(rows).getNextStartedActivity();
		assertEquals(TheTypeImageActivity.class.getName(), images.getComponent().getClassName());
		assertEquals(ContentServer.CATEGORY, images.getStringExtra("id"));

		// the place 热门 (after 全部) lists the templates of its category
		TextView place = (TextView) places.getChildAt(1).findViewById(R.id.radioGroupText);
		assertEquals("热门", place.getText().toString());
		place.performClick();
		TheHotPicImageActivity hot = Robolectric.buildActivity(TheHotPicImageActivity.class,
				shadowOf(rows).getNextStartedActivity()).setup().get();
		final ViewFlipper flipper = (ViewFlipper) hot.findViewById(R.id.viewFlipper);
		waitFor(() -> flipper.getDisplayedChild() == 1);
		ListView list = (ListView) flipper.getChildAt(1).findViewById(R.id.listView);
		// the place's banner, two rows of three for five templates, the footer
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void opensAThemeInTheLongEditorAndSends() throws Exception {
		SDKCMActivity activity = home();
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// the theme (extType "1") is the second template of the second row
		ViewGroup row = (ViewGroup) list.getAdapter().getView(2, null, list);
		ViewGroup middle = (ViewGroup) row.findViewById(R.id.imageViewMiddleLayout);
		((ViewGroup) middle.getChildAt(0)).getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MMSEditorActivityLong.class.getName(), intent.getComponent().getClassName());
		assertEquals(505, ((MessageItem) intent.getSerializableExtra("MmsCatchItem")).image.getImageMojiImgId());

		ProviderInfo contacts = new ProviderInfo();
		contacts.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(MMSEditorActivityTest.OneContact.class).create(contacts);
		LoginSession.setPhoneNum("13900000000");
		AppPrefs.setUserTypeOrdinal(activity, "0");
		MMSEditorActivityLong editor = Robolectric.buildActivity(MMSEditorActivityLong.class, intent).setup().get();
		// the theme's two pictures
		final GridView pictures = (GridView) editor.findViewById(R.id.mmseditor_more_gridview);
		waitFor(() -> pictures.getAdapter() != null);
		assertEquals(2, pictures.getAdapter().getCount());
		((EditText) editor.findViewById(R.id.editor_phone)).setText("13800000000");
		editor.findViewById(R.id.editor_button_send).performClick();
		waitFor(() -> !MMSEditorActivityTest.HandOff.calls.isEmpty());
		Object[] sent = MMSEditorActivityTest.HandOff.calls.get(0);
		assertEquals(Arrays.asList("13800000000"), sent[6]);
		assertEquals("505", sent[8]);
	}
}
