package com.brinevik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.BaseFragement;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.widget.HtmlTextView;
import com.brinevik.framwork.widget.ScrollTabWidget;
import com.melvenia.android.base.view.BaseScrollTabView;
import com.melvenia.common.PortalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's home: HdmManager.start opens the channel screen, which shows the backend's tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScrollTabActivityTest {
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

	@Test
	public void startOpensTheChannelTabsOfTheBackend() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a signed build: every request's order message is keyed by the signature's MD5
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		HdmManager.start(app, null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		ChannelScrollTabActivity activity = Robolectric
				.buildActivity(ChannelScrollTabActivity.class, intent).setup().get();
		ScrollTabWidget tabs = ((BaseScrollTabView) activity.baseView).getTabWidget();
		for (int i = 0; i < 200 && tabs.getChildCount() < 5; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the two fixed tabs, then the channel's tags from the backend
		assertEquals(5, tabs.getChildCount());
		assertEquals("热门", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("热血", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertEquals("连载", ((TextView) tabs.getChildAt(4)).getText().toString());

		// the hot tab lists the recommended opuses; a tap on a tab lists its opuses
		assertEquals("[星海少年, 食堂日常]", names(activity));
		tabs.getChildAt(1).performClick();
		OrderActivityTest.waitFor(() -> names(activity).equals("[食堂日常, 星海少年]"));
		tabs.getChildAt(2).performClick();
		OrderActivityTest.waitFor(() -> names(activity).equals("[星海少年]"));
		assertEquals("[星海少年]", names(activity));

		// an opus of the list opens its detail
		ListView list = (ListView) activity.findViewById(R.id.history_gridview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.llPageLayout).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OpusDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("opusId"));
	}

	@Test
	public void theNewTabOfAChannelWithNothingNewStopsLoading() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122300d06092a864886f70d") };
		HdmManager.init(app);
		// the backend lists no opus for channel 3
		ChannelScrollTabActivity activity = Robolectric.buildActivity(ChannelScrollTabActivity.class,
				new Intent(app, ChannelScrollTabActivity.class).putExtra("channelId", 3)).setup().get();
		ScrollTabWidget tabs = ((BaseScrollTabView) activity.baseView).getTabWidget();
		tabs.getChildAt(1).performClick();
		BaseView latest = ((BaseFragement) activity.getCurrentFragment()).baseView;
		OrderActivityTest.waitFor(() -> latest.getState() != BaseView.STATE_LOADING);
		assertEquals(BaseView.STATE_COMPLETED, latest.getState());
	}

	@Test
	public void anHtmlTextViewIsClearedByANullText() {
		HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication());
		view.setText("<b>热门</b>");
		view.setText(null);
		assertEquals("", view.getText().toString());
	}

	/** The names of the opuses the shown list holds. */
	private static String names(ChannelScrollTabActivity activity) throws Exception {
		OrderActivityTest.waitFor(() -> activity.findViewById(R.id.tvOpusName) != null);
		java.util.List<String> names = new java.util.ArrayList<String>();
		collect(activity.findViewById(R.id.content), names);
		return names.toString();
	}

	private static void collect(View v, java.util.List<String> names) {
		if (v.getId() == R.id.tvOpusName && v.isShown()) {
			names.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), names);
			}
		}
	}
}
