package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.common.PortalServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opus detail and its comments, with the data of the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpusDetailActivityTest {
	static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PortalServer();
		System.setProperty("com.melvenia.common.ParamConfig.BASE_URL", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void signedSdk() {
		Application app = RuntimeEnvironment.getApplication();
		// a signed build: every request's order message is keyed by the signature's MD5
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		// the SDK's entry: sets up the image loader, then opens the home
		HdmManager.start(app, null);
	}

	/** Runs the main looper until the background loads have answered. */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Intent opusIntent(Class<?> cls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("channelId", "2");
		intent.putExtra("opusId", "1001");
		intent.putExtra("opusName", "星海少年");
		return intent;
	}

	@Test
	public void showsTheOpusAndItsChapters() throws Exception {
		final OpusDetailActivity activity = Robolectric
				.buildActivity(OpusDetailActivity.class, opusIntent(OpusDetailActivity.class)).setup().get();
		final GridView chapters = (GridView) activity.findViewById(R.id.gridview);
		waitFor(() -> chapters.getAdapter() != null);
		assertEquals("星海少年", ((TextView) activity.findViewById(R.id.info_title)).getText().toString());
		assertEquals("林川", ((TextView) activity.findViewById(R.id.info_author)).getText().toString());
		assertEquals("类型：热血 ", ((TextView) activity.findViewById(R.id.info_type)).getText().toString());
		assertEquals(3, chapters.getAdapter().getCount());
	}

	@Test
	public void listsTheCommentsOfTheOpusNewestFirst() throws Exception {
		CartoonBiz biz = new CartoonBiz();
		biz.addComment("2", "1001", "画得真好", 4);
		biz.addComment("2", "1001", "等更新", 5);
		CommentActivity activity = Robolectric
				.buildActivity(CommentActivity.class, opusIntent(CommentActivity.class)).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.comment_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertEquals("等更新", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.user_comment)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.no_comment).getVisibility());
	}
}
