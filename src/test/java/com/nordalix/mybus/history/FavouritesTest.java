package com.nordalix.mybus.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineRecord;
import com.nordalix.mybus.defines.SegmentRecord;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	private CityServerStandIn server;
	private Context app;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		AppUtil2.appPackage = server.url();
		AppUtil2.cityCode = "0592";
		AppUtil2.sessionToken = "厦门市";
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId; // no account: the screen asks only for the next buses
		app = RuntimeEnvironment.getApplication();
		ZhanPaiCollectionActivity.loadCollections(app);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A station board kept from the real-time board is stored and listed with its next bus (145). */
	@Test
	public void boardIsKeptAndListedWithItsNextBus() throws Exception {
		RTimeActivity.addCollection(app, "1", "火车站", "3", "18路(轮渡 → 软件园)");
		ZhanPaiCollectionActivity.loadCollections(app);
		assertEquals(1, ZhanPaiCollectionActivity.collections.size());

		ZhanPaiCollectionActivity screen = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> screen.itemList.size() == 1 && !"".equals(screen.itemList.get(0).get("FirstBus")));
		Map<String, Object> row = screen.itemList.get(0);
		assertEquals("火车站", row.get("Station"));
		assertEquals("18路(轮渡 → 软件园)", row.get("RouteInfo"));
		assertEquals("1站 [到达 厦门大学]", row.get("FirstBus"));
	}

	/** Lines come after the boards in the list: found and deleted there, a board kept once. */
	@Test
	public void lineIsFoundAndDeletedAfterTheBoards() {
		SegmentRecord board = new SegmentRecord();
		board.setLabel("1路(厦门大学 → 火车站)");
		board.setOrder(1);
		board.setDetail("中山公园");
		board.setCount(2);
		assertTrue(ZhanPaiCollectionActivity.addCollection(app, board));
		assertFalse(ZhanPaiCollectionActivity.addCollection(app, board));
		LineRecord line = new LineRecord();
		line.setName("2路");
		line.setCode(1);
		line.setExtra("火车站");
		assertTrue(ZhanPaiCollectionActivity.addCollection(app, line));

		SettingsRecord query = new SettingsRecord();
		query.setCode("2路");
		query.setPhone("1");
		int index = ZhanPaiCollectionActivity.findCollection(query);
		assertEquals(1, index);
		assertTrue(ZhanPaiCollectionActivity.deleteCollection(app, index));
		ZhanPaiCollectionActivity.loadCollections(app);
		assertEquals(1, ZhanPaiCollectionActivity.collections.size());
		assertEquals(0, ZhanPaiCollectionActivity.collectedRoutes.size());
		assertEquals(-1, ZhanPaiCollectionActivity.findCollection(query));
	}
}
