package com.nordalix.mybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.history.HistorySelectorActivity;
import com.nordalix.mybus.mapsearch.MapPointExtras;
import com.nordalix.mybus.network.CityServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferSearchTest {
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		AppUtil2.appPackage = server.url();
		AppUtil2.cityCode = "0592";
		AppUtil2.sessionToken = "厦门市";
		// the stations the app has synced (few, so typed names are taken as they are)
		AppUtil2.stationNames = new String[] { "厦门大学", "中山公园", "火车站", "轮渡", "软件园" };
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the UI thread until the answers of the stand-in have been shown. */
	private static void await(BooleanSupplier shown) throws InterruptedException {
		for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(shown.getAsBoolean());
	}

	/**
	 * Two stations without a direct line: the param screen's search opens the result screen, which
	 * lists the stand-in's one-transfer plans; a plan opens its detail with both legs.
	 */
	@Test
	public void stationsWithoutDirectLineGiveTransferPlans() throws Exception {
		HcParamActivity param = Robolectric.buildActivity(HcParamActivity.class).setup().get();
		((TextView) param.findViewById(R.id.start_project)).setText("软件园");
		((TextView) param.findViewById(R.id.end_project)).setText("中山公园");
		param.findViewById(R.id.query_route).performClick();

		Intent search = shadowOf(param).getNextStartedActivity();
		HcResultActivity result = Robolectric.buildActivity(HcResultActivity.class, search).setup().get();
		final ListView plans = (ListView) result.findViewById(R.id.listView);
		await(() -> plans.getAdapter() != null);
		assertEquals(6, plans.getAdapter().getCount());
		Map<?, ?> first = (Map<?, ?>) plans.getAdapter().getItem(0);
		assertEquals("27路 -> 1路", first.get("HuanCheng"));
		assertEquals("乘车:2站", first.get("Stations"));

		plans.performItemClick(null, 0, 0);
		Intent detail = shadowOf(result).getNextStartedActivity();
		HcDetailActivity legs = Robolectric.buildActivity(HcDetailActivity.class, detail).setup().get();
		ListView rows = (ListView) legs.findViewById(R.id.result);
		Map<?, ?> firstLeg = (Map<?, ?>) rows.getAdapter().getItem(0);
		Map<?, ?> secondLeg = (Map<?, ?>) rows.getAdapter().getItem(1);
		assertEquals("27路(软件园-火车站)", firstLeg.get("Route"));
		assertEquals("下车：火车站", firstLeg.get("EndStationName"));
		assertEquals("1路(火车站-厦门大学)", secondLeg.get("Route"));
		assertEquals("下车：中山公园", secondLeg.get("EndStationName"));
	}

	/** The history button opens the transfer search history; the entry picked there fills the form and searches it again. */
	@Test
	public void historyButtonRepeatsAnEarlierSearch() throws Exception {
		HcParamActivity param = Robolectric.buildActivity(HcParamActivity.class).setup().get();
		((TextView) param.findViewById(R.id.start_project)).setText("软件园");
		((TextView) param.findViewById(R.id.end_project)).setText("中山公园");
		param.findViewById(R.id.query_route).performClick();
		shadowOf(param).getNextStartedActivity();
		((TextView) param.findViewById(R.id.start_project)).setText("轮渡");

		param.findViewById(R.id.history_button).performClick();
		Intent opened = shadowOf(param).getNextStartedActivity();
		HistorySelectorActivity history = Robolectric.buildActivity(HistorySelectorActivity.class, opened).setup().get();
		((ListView) history.findViewById(R.id.history_listview)).performItemClick(null, 0, 0);
		shadowOf(param).receiveResult(opened, Activity.RESULT_OK, shadowOf(history).getResultIntent());
		assertEquals("软件园", ((TextView) param.findViewById(R.id.start_project)).getText().toString());
		assertEquals(HcResultActivity.class.getName(), shadowOf(param).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * From a place to a station: the station-to-station screen's search shows the walking plans,
	 * plans through the same stops in one row, and a row's detail lists the walk and the lines of
	 * both legs.
	 */
	@Test
	public void placeToStationGivesPlansWithTheirLegs() throws Exception {
		ZhanZhanParamActivity param = Robolectric.buildActivity(ZhanZhanParamActivity.class).setup().get();
		// a place picked in the place list: its name and coordinates
		MapPointExtras.startName = "软件园北门";
		MapPointExtras.startCoordA = "24.4930";
		MapPointExtras.startCoordB = "118.1850";
		MapPointExtras.endName = "";
		param.startInput.setText("软件园北门");
		param.endInput.setText("中山公园");
		param.findViewById(R.id.zz_submit).performClick();

		await(() -> shadowOf(param).peekNextStartedActivity() != null);
		Intent shown = shadowOf(param).getNextStartedActivity();
		assertEquals(BusProposalResulteActivity.class.getName(), shown.getComponent().getClassName());
		BusProposalResulteActivity proposals = Robolectric.buildActivity(BusProposalResulteActivity.class, shown)
				.setup().get();
		ListView rows = (ListView) proposals.findViewById(R.id.hcResultLV);
		assertEquals(3, rows.getAdapter().getCount());
		Map<String, Object> first = BusProposalResulteActivity.proposalList.get(0);
		assertEquals("27路/18路", first.get("hc_start_route"));
		assertEquals("1路/2路", first.get("hc_end_route"));
		assertEquals("火车站", first.get("hc_station1"));

		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(proposals).getNextStartedActivity();
		BusProposalDetailActivity legs = Robolectric.buildActivity(BusProposalDetailActivity.class, detail)
				.setup().get();
		List<String> lines = new ArrayList<String>();
		for (Map<String, Object> row : legs.itemData) {
			lines.add(row.get("ChengZuo") + "" + row.get("RouteNumber") + row.get("tv_comments"));
		}
		assertEquals("[软件园北门, 步行150米到：软件园, 乘坐：27路, 或：18路, 换乘站：火车站, 换乘：1路, 或：2路, 中山公园]",
				lines.toString());
	}
}
