package com.brinevik.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.download.ChapterServer;
import com.android.download.ComicLoaderTest;
import com.android.reader.config.AppStorage;
import com.android.reader.config.ReaderConfig;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.ComicPlayerActivity;
import com.melvenia.android.controller.local.ChapterManagerActivity;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.DownloadService;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.common.PortalServer;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** 本地: a chapter read is listed under the watch history and a tap on it opens the reader; a queued chapter downloads and shows as downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ComicLoaderTest.DrawnSurfaceView.class)
public class LocalActivityTest {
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

	/** Waits up to a minute of wall time: the download runs on threads, the machine may be busy. */
	static void await(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 60000; !done.call() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void aReadChapterIsInTheHistoryAQueuedOneDownloads() throws Exception {
		ChapterServer chapters = new ChapterServer();
		ServiceController<DownloadService> service = null;
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature("30820122300d06092a864886f70d") };
			HdmManager.init(app);
			AppStorage.rootDir = Files.createTempDirectory("comic").toString() + "/";
			byte[] data = ComicLoaderTest.chapter();
			portal.putChapter(2, "3201", "海风镇", "320101", "第1话", chapters.put("/opus/3201/320101.cmh", data), true);

			// the reader opens the chapter; 本地's history lists it afterwards
			Activity opus = Robolectric.buildActivity(Activity.class).setup().get();
			StartPlayerHelp.startPlayer(opus, 2, "3201", "320101", 1, 2);
			ActivityController<ComicPlayerActivity> player = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(opus).getNextStartedActivity()).setup();
			View page = ((ViewGroup) player.get().findViewById(R.id.comicViewLayout)).getChildAt(0);
			await(() -> page.getVisibility() == View.VISIBLE);
			player.pause().stop().destroy();
			LocalActivity local = Robolectric.buildActivity(LocalActivity.class,
					new Intent().putExtra("tab", "history")).setup().get();
			ExpandableListView history = (ExpandableListView) local.findViewById(R.id.expandableListView);
			// the reader tests of this sandbox share the app's database: their records may stand beside it
			await(() -> history.getExpandableListAdapter() != null && lists(history, "海风镇|观看至第1话"));

			// a signed-in user with room on the phone; the chapter screen of the opus starts the download service
			for (File dir : app.getExternalFilesDirs(null)) {
				String path = dir.getPath();
				ShadowStatFs.registerStats(path.substring(0, Math.max(path.indexOf("/Android/data/"), 1)), 100000, 100000, 100000);
			}
			UserInfo user = new UserInfo();
			user.mobileNum = "13800138000";
			UserInfoDP.setUserInfo(user);
			NetworkInfoDP.setUserStatusEnum(UserStatusEnum.Login);
			ActivityController<ChapterManagerActivity> manager = Robolectric.buildActivity(ChapterManagerActivity.class,
					new Intent().putExtra("channelId", "2").putExtra("opusId", "3201")).setup();
			Intent started = shadowOf(app).getNextStartedService();
			while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName())) {
				started = shadowOf(app).getNextStartedService();
			}
			assertNotNull(started);
			service = Robolectric.buildService(DownloadService.class, started).create();

			// the chapter queued as the opus screen's download list would queue it
			new DownloadedBiz().addDownloadOpusInfo(2, "3201", "海风镇", "作者", 4, "简介", "");
			assertEquals(0, DownloadHelp.getInstance().addDownloadInfo(2, "3201", "海风镇", "作者", 4, "简介", "",
					"320101", "第1话", 1, data.length, 1, 2, 1, 1, 0, 0));
			manager.pause().resume();
			ListView list = (ListView) manager.get().findViewById(R.id.chapterListView);
			await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
					&& ((DownloadingListTableDto) list.getAdapter().getItem(0)).status == 5);
			assertArrayEquals(data, Files.readAllBytes(new File(((DownloadingListTableDto) list.getAdapter().getItem(0)).savePath).toPath()));
			assertTrue(text(list.getAdapter().getView(0, null, list)).startsWith("|第1话(0.0MB)"));
		} finally {
			if (service != null) {
				service.destroy();
			}
			NetworkInfoDP.clear();
			UserInfoDP.clear();
			chapters.stop();
			// the player set the engine's shared switches from its settings: back to their defaults
			ReaderConfig.isShowBattery = true;
			ReaderConfig.isNightMode = false;
		}
	}

	@Test
	public void aTapOnAChapterReadOfflineOpensTheReader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		// the record the reader leaves for a downloaded chapter (viewMode 0: not online)
		HistoryOpusInfoTableDto read = new HistoryOpusInfoTableDto();
		read.channelId = 2;
		read.opusId = "3202";
		read.opusName = "山城";
		read.contentId = "320201";
		read.contentName = "第1话";
		read.current = "1";
		read.viewMode = 0;
		read.pluginType = 2;
		assertTrue(new LocalBiz().addHistoryOpusInfo(read));
		LocalActivity local = Robolectric.buildActivity(LocalActivity.class,
				new Intent().putExtra("tab", "history")).setup().get();
		ExpandableListView history = (ExpandableListView) local.findViewById(R.id.expandableListView);
		await(() -> history.getExpandableListAdapter() != null && lists(history, "山城|"));
		for (int g = 0; g < history.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < history.getExpandableListAdapter().getChildrenCount(g); c++) {
				View row = history.getExpandableListAdapter().getChildView(g, c, true, null, history);
				if (text(row).startsWith("山城|")) {
					history.performItemClick(row,
							history.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(ComicPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("320201", started.getExtras().get("contentId"));
	}

	static boolean lists(ExpandableListView history, String record) {
		for (int g = 0; g < history.getExpandableListAdapter().getGroupCount(); g++) {
			for (int c = 0; c < history.getExpandableListAdapter().getChildrenCount(g); c++) {
				if (text(history.getExpandableListAdapter().getChildView(g, c, true, null, history)).startsWith(record)) {
					return true;
				}
			}
		}
		return false;
	}

	static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(text(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
