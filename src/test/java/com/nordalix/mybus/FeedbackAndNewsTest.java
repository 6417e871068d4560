package com.nordalix.mybus;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndNewsTest {
	private CityServerStandIn city;
	private AccountServerStandIn account;

	@Before
	public void start() throws Exception {
		city = new CityServerStandIn();
		account = new AccountServerStandIn();
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "厦门市");
		AppUtil2.serverUrl = city.operatorUrl();
		AppUtil2.appPackage = city.url();
		AppUtil2.xmApiUrl = account.xmApiUrl();
		HttpRequestTask.phoneId = "13800000001";
	}

	@After
	public void stop() {
		city.stop();
		account.stop();
	}

	/** A sent message joins the list at once and is listed again by the server on the next visit. */
	@Test
	public void submitAdviceAndSeeItListed() throws Exception {
		AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) screen.findViewById(R.id.editText_content)).setText("1路<晚上>加班车");
		screen.findViewById(R.id.button_send).performClick();
		waitFor(() -> screen.adviceData.size() == 1);
		assertEquals("1路<晚上>加班车", screen.adviceData.get(0).get("advice_content"));
		assertEquals("", ((EditText) screen.findViewById(R.id.editText_content)).getText().toString());

		// the server keeps the text without angle brackets, under the first type, and lists the reply
		city.reply("13800000001", "1路晚上加班车", "已转交公交公司");
		AdviceActivity again = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		waitFor(() -> again.adviceData.size() == 1);
		assertEquals("1路晚上加班车\n意见建议", again.adviceData.get(0).get("advice_content"));
		assertEquals("已转交公交公司", again.adviceData.get(0).get("reply_content"));
	}

	/** The news service gathers the national, the city's and the pushed titles; the list shows them. */
	@Test
	public void newsListShowsTheServersTitles() throws Exception {
		Robolectric.buildService(NewsTitleService.class, new Intent()).create().startCommand(0, 1);
		waitFor(() -> NewsTitleService.newsList.size() == 5);
		NewsListActivity screen = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		ListAdapter rows = ((ListView) screen.findViewById(R.id.listview)).getAdapter();
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((Map<?, ?>) rows.getItem(i)).get("NewsTitle"));
		}
		assertTrue(titles.toString(), titles.containsAll(List.of("公交卡充值点调整", "1路临时改道", "新开27路",
				"轮渡码头夜班船加开", "环岛路周末交通管制")));
	}

	/** A news page shows the phone's numbers to its own host's pages only, not to a linked page of another host. */
	@Test
	public void newsPageBridgeGivesThePhoneToItsOwnHostOnly() throws Exception {
		AppUtil2.sessionToken = "厦门市";
		HttpRequestTask.imei = "860000000000001";
		String home = city.url().replaceAll("/MyBusServer/.*", "") + "/files/news.html";
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("HomeUrl", home)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView1);
		MyBusJavascriptInterface bridge = (MyBusJavascriptInterface) shadowOf(web).getJavascriptInterface("MyBus");
		shadowOf(web).getWebViewClient().onPageStarted(web, home, null);
		assertEquals("860000000000001", bridge.getDeviceImei());
		assertEquals("13800000001", bridge.getUserPhone());
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/news.html", null);
		assertEquals("", bridge.getDeviceImei());
		assertEquals("", bridge.getUserPhone());
	}
}
