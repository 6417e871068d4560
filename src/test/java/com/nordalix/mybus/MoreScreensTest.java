package com.nordalix.mybus;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	private CityServerStandIn server;
	private MoreActivity more;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "厦门市");
		AppUtil2.appPackage = server.url();
		HttpRequestTask.phoneId = "13800000001";
		more = Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private <T extends Activity> T open(int id, Class<T> screen) {
		more.findViewById(id).performClick();
		Intent opened = shadowOf(more).getNextStartedActivity();
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(screen, opened).setup().get();
	}

	/** 在线帮助 shows the greeting, then the help text the server sends, line by line. */
	@Test
	public void onlineHelpShowsTheServersText() throws Exception {
		HelpActivity help = open(R.id.about, HelpActivity.class);
		TextView text = (TextView) help.findViewById(R.id.helpCityname);
		waitFor(() -> text.getText().toString().contains("客服电话"));
		assertEquals(CityServerStandIn.HELP.replace("\r\n", "\n"), text.getText().toString());
		assertEquals("您好,感谢您使用我们的产品及服务", ((TextView) help.findViewById(R.id.help_tip)).getText().toString());
	}

	/** A help reply that comes before the screen is in front is shown once it is. */
	@Test
	public void helpReplyBeforeResumeIsShownOnResume() throws Exception {
		more.findViewById(R.id.about).performClick();
		ActivityController<HelpActivity> controller = Robolectric
				.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).create();
		HelpActivity help = controller.get();
		waitFor(() -> help.responseData != null);
		assertTrue(help.responseData != null);
		controller.start().resume();
		TextView text = (TextView) help.findViewById(R.id.helpCityname);
		waitFor(() -> text.getText().toString().contains("客服电话"));
		assertEquals(CityServerStandIn.HELP.replace("\r\n", "\n"), text.getText().toString());
	}

	/** 关于我们 lists the city's service phone; 设置 lists the refresh interval. */
	@Test
	public void aboutAndSettingsOpenWithTheirRows() {
		ListView about = (ListView) open(R.id.version, AboutActivity.class).findViewById(R.id.textLV);
		assertEquals("客服电话：" + AppUtil2.companyPhone, ((Map<?, ?>) about.getAdapter().getItem(2)).get("Info"));
		ListView settings = (ListView) open(R.id.cityinfo, SettingActivity.class).findViewById(R.id.textLV);
		assertTrue(String.valueOf(((Map<?, ?>) settings.getAdapter().getItem(0)).get("Title"))
				.startsWith("实时数据刷新速度（当前：" + AppUtil2.requestTimeoutMs / 1000 + "秒）"));
	}
}
