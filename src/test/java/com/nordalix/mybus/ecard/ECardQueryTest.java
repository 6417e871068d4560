package com.nordalix.mybus.ecard;

import static com.nordalix.mybus.AccountScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CityConfig;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ECardQueryTest {
	private static final String APP_PACKAGE = "com.nordalix.mybus.defines.AppUtil2.appPackage";
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		System.setProperty(APP_PACKAGE, server.url());
		CityConfig.applyCity(RuntimeEnvironment.getApplication(), "南昌市");
		HttpRequestTask.phoneId = "13800000001";
	}

	@After
	public void stop() {
		System.clearProperty(APP_PACKAGE);
		server.stop();
	}

	/**
	 * Without NFC the main screen's e-card tile opens the card query: an unknown card number finds
	 * nothing; a known one shows its balance and its latest records, newest first.
	 */
	@Test
	public void typedCardNumberShowsBalanceAndRecords() throws Exception {
		Activity main = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		MainTabHostActivity.nfcAdapter = null;
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen opened on its start
		}
		HttpRequestTask.phoneId = "13800000001";
		main.findViewById(R.id.mainfunctioncustombuslayout).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(ECardSearchActivity.class.getName(), opened.getComponent().getClassName());
		ECardSearchActivity query = Robolectric.buildActivity(ECardSearchActivity.class, opened).setup().get();

		query.cardNumberInput.setText("3600000000009999");
		query.findViewById(R.id.searchStationButtonSearch).performClick();
		waitFor(() -> "没有查询到相关卡号信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没有查询到相关卡号信息", ShadowToast.getTextOfLatestToast());

		query.cardNumberInput.setText(" 3600000000000001 ");
		query.findViewById(R.id.searchStationButtonSearch).performClick();
		waitFor(() -> query.records.size() == 5);
		assertEquals("23.5元", ((TextView) query.findViewById(R.id.searchStationLabelTip)).getText().toString());
		assertEquals(5, query.records.size());
		assertEquals("金额：1.0元", query.records.get(0).get("amount"));
		assertEquals("商户：南昌公交5路", query.records.get(0).get("merchant"));
		assertEquals("时间：2026-12-05 12:20:00", query.records.get(0).get("time"));
	}
}
