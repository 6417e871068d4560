package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cartoon.view.CartoonView;
import com.android.download.ChapterServer;
import com.android.download.ComicLoaderTest;
import com.android.reader.config.AppStorage;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.ComicPlayerActivity;
import com.melvenia.android.controller.local.ChapterManagerActivity;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.DownloadService;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.common.PortalServer;
import com.melvenia.common.dataprovider.UserInfoDP;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** 本地: a chapter read in the reader is listed under the watch history. */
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

	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void historyListsAChapterAfterItWasRead() throws Exception {
		ChapterServer chapters = new ChapterServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature("30820122300d06092a864886f70d") };
			HdmManager.init(app);
			AppStorage.rootDir = Files.createTempDirectory("comic").toString() + "/";
			portal.putChapter(2, "3101", "云港日记", "310101", "第1话",
					chapters.put("/opus/3101/310101.cmh", ComicLoaderTest.chapter()), true);

			Activity opus = Robolectric.buildActivity(Activity.class).setup().get();
			StartPlayerHelp.startPlayer(opus, 2, "3101", "310101", 1, 2);
			ActivityController<ComicPlayerActivity> player = Robolectric.buildActivity(ComicPlayerActivity.class,
					shadowOf(opus).getNextStartedActivity()).setup();
			View page = ((ViewGroup) player.get().findViewById(R.id.comicViewLayout)).getChildAt(0);
			await(() -> page.getVisibility() == View.VISIBLE);
			player.pause().stop().destroy();

			LocalActivity local = Robolectric.buildActivity(LocalActivity.class,
					new Intent().putExtra("tab", "history")).setup().get();
			ExpandableListView list = (ExpandableListView) local.findViewById(R.id.expandableListView);
			await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
			ExpandableListAdapter adapter = list.getExpandableListAdapter();
			assertTrue(dump(adapter.getChildView(0, 0, true, null, list)).startsWith("云港日记|观看至第1话"));
		} finally {
			chapters.stop();
		}
	}

	static String dump(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(dump(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
