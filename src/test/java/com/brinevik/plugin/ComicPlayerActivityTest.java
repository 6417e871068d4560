package com.brinevik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cartoon.view.CartoonView;
import com.android.download.ChapterServer;
import com.android.download.ComicLoaderTest;
import com.android.reader.config.AppStorage;
import com.android.reader.config.ReaderConfig;
import com.brinevik.android.LoginActivity;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.OrderActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.view.CustomCatalogueListDialog;
import com.brinevik.plugin.view.PluginRecommendListPagerAdapter;
import com.brinevik.pluginInterface.OpusEntity;
import com.melvenia.common.PortalServer;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reader as the opus screens open it: the backend names the chapter, the engine shows its pages,
 * the catalogue opens another chapter; the exit dialog's recommendations take an empty list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComicLoaderTest.DrawnSurfaceView.class)
public class ComicPlayerActivityTest {
	static PortalServer portal;

	@BeforeClass
	public static void startServer() throws Exception {
		portal = new PortalServer();
		System.setProperty("com.melvenia.common.ParamConfig.BASE_URL", portal.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		portal.stop();
	}

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void showsTheChapterAndTurnsAPage() throws Exception {
		ChapterServer chapters = new ChapterServer();
		ActivityController<ComicPlayerActivity> controller = null;
		try {
			Application app = RuntimeEnvironment.getApplication();
			// a signed build: every request's order message is keyed by the signature's MD5
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature("30820122300d06092a864886f70d") };
			HdmManager.init(app);
			AppStorage.rootDir = Files.createTempDirectory("comic").toString() + "/";
			byte[] chapter = ComicLoaderTest.chapter();
			portal.putChapter(2, "3001", "星海少年", "300101", "第1话", chapters.put("/opus/3001/300101.cmh", chapter), true);
			portal.putChapter(2, "3001", "星海少年", "300102", "第2话", chapters.put("/opus/3001/300102.cmh", chapter), true);

			// an opus screen opens the reader for a chapter of the comic channel
			Activity opus = Robolectric.buildActivity(Activity.class).setup().get();
			StartPlayerHelp.startPlayer(opus, 2, "3001", "300101", 1, 2);
			controller = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(opus).getNextStartedActivity()).setup();
			ComicPlayerActivity player = controller.get();

			CartoonView page = (CartoonView) ((ViewGroup) player.findViewById(R.id.comicViewLayout)).getChildAt(0);
			TextView message = (TextView) player.findViewById(R.id.messagePage);
			await(() -> page.getVisibility() == View.VISIBLE);
			SurfaceHolder holder = page.getHolder();
			page.surfaceCreated(holder);
			page.surfaceChanged(holder, 0, 320, 480);
			ComicLoaderTest.awaitPage(page, 0);
			assertEquals("1/7页", message.getText().toString());
			assertEquals("星海少年 第1话", ((TextView) player.findViewById(R.id.topMenuBackButton)).getText().toString());

			// a tap on the right of the page turns to the next one
			long now = SystemClock.uptimeMillis();
			player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 240, 0));
			player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 240, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			ComicLoaderTest.awaitPage(page, 1);
			await(() -> "2/7页".equals(message.getText().toString()));

			// the catalogue lists the opus's chapters; picking one opens it
			player.findViewById(R.id.bottomMenuCategoryImageView).performClick();
			GridView catalogue = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.categoryGridView);
			await(() -> catalogue.getAdapter() != null && catalogue.getAdapter().getCount() == 2);
			catalogue.performItemClick(null, 1, 1);
			TextView episode = (TextView) player.findViewById(R.id.messageEpisode);
			await(() -> "第2话".equals(episode.getText().toString()) && "1/7页".equals(message.getText().toString()));
		} finally {
			if (controller != null) {
				controller.pause().stop().destroy();
			}
			chapters.stop();
			// the player set the engine's shared switches from its settings: back to their defaults
			ReaderConfig.isShowBattery = true;
			ReaderConfig.isNightMode = false;
		}
	}

	@Test
	public void theExitDialogsRecommendationsTakeAnEmptyList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginRecommendListPagerAdapter adapter = new PluginRecommendListPagerAdapter(activity);
		// the server recommends nothing; the pager still asks for the page it starts at
		adapter.setList(new ArrayList<OpusEntity>());
		FrameLayout pager = new FrameLayout(activity);
		adapter.instantiateItem(pager, 800000);
		assertEquals(1, pager.getChildCount());
	}

	@Test
	public void theCatalogueShowsItsFailureLayoutWhenTheBackendIsUnreachable() throws Exception {
		HdmManager.init(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		portal.stop();
		try {
			CustomCatalogueListDialog dialog = new CustomCatalogueListDialog(activity, 2, "1001", "1001001");
			dialog.show();
			View fail = dialog.findViewById(R.id.layout_category_loading_fail);
			await(() -> fail.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, dialog.findViewById(R.id.layout_category_loading).getVisibility());
		} finally {
			portal = new PortalServer();
		}
	}

	/** Opens a chapter of the opus detail's catalogue as a user taps it. */
	static Activity tapChapter(Activity detail, int position) throws Exception {
		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return detail;
	}

	@Test
	public void readsAFreeChapterAfterSignInAndKeepsAPaidOneBehindPurchase() throws Exception {
		ChapterServer chapters = new ChapterServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature("30820122300d06092a864886f70d") };
			HdmManager.init(app);
			HdmManager.start(app, null);
			shadowOf(app).getNextStartedActivity();
			UserInfoDP.logout();
			NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
			AppStorage.rootDir = Files.createTempDirectory("comic").toString() + "/";
			// the file host holds both chapters; only the backend decides who gets their address
			String url = chapters.put("/opus/1002/1002001.cmh", ComicLoaderTest.chapter());
			chapters.put("/opus/1002/1002002.cmh", ComicLoaderTest.chapter());
			portal.setChapterHost(url.substring(0, url.indexOf("opus/")));
			portal.putAccount("13800000004", "secret1");

			Intent intent = new Intent(app, OpusDetailActivity.class);
			intent.putExtra("channelId", "2");
			intent.putExtra("opusId", "1002");
			intent.putExtra("opusName", "食堂日常");
			Activity detail = Robolectric.buildActivity(OpusDetailActivity.class, intent).setup().get();
			tapChapter(detail, 0);
			// the reader asks for sign-in first
			Activity login = Robolectric.buildActivity(LoginActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			((TextView) login.findViewById(R.id.edt_Phone)).setText("13800000004");
			((TextView) login.findViewById(R.id.edt_Pwd)).setText("secret1");
			login.findViewById(R.id.btn_login).performClick();
			await(() -> login.isFinishing());
			ComicPlayerActivity player = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			CartoonView page = (CartoonView) ((ViewGroup) player.findViewById(R.id.comicViewLayout)).getChildAt(0);
			await(() -> page.getVisibility() == View.VISIBLE);
			page.surfaceCreated(page.getHolder());
			page.surfaceChanged(page.getHolder(), 0, 320, 480);
			ComicLoaderTest.awaitPage(page, 0);
			assertEquals("1/7页", ((TextView) player.findViewById(R.id.messagePage)).getText().toString());
			player.finish();

			// the paid chapter: no pages, the order screen
			tapChapter(detail, 1);
			ComicPlayerActivity paid = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			await(() -> shadowOf(paid).peekNextStartedActivity() != null);
			Intent order = shadowOf(paid).getNextStartedActivity();
			assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
			CartoonView none = (CartoonView) ((ViewGroup) paid.findViewById(R.id.comicViewLayout)).getChildAt(0);
			assertTrue(none.getVisibility() != View.VISIBLE);
			// the order screen offers what opens the chapter
			Activity offer = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
			assertEquals(2, ((ListView) offer.findViewById(R.id.order_listview)).getAdapter().getCount());
			paid.finish();

			// once bought, the paid chapter reads
			portal.markPaid("13800000004", "1002002");
			tapChapter(detail, 1);
			ComicPlayerActivity bought = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			CartoonView shown = (CartoonView) ((ViewGroup) bought.findViewById(R.id.comicViewLayout)).getChildAt(0);
			await(() -> shown.getVisibility() == View.VISIBLE);
		} finally {
			chapters.stop();
			ReaderConfig.isShowBattery = true;
			ReaderConfig.isNightMode = false;
		}
	}
}
