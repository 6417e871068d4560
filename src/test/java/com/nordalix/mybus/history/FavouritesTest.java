package com.nordalix.mybus.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.nordalix.mybus.AccountServerStandIn;
import com.nordalix.mybus.R;
import com.nordalix.mybus.RTimeActivity;
import com.nordalix.mybus.RegisterActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.LineRecord;
import com.nordalix.mybus.defines.SegmentRecord;
import com.nordalix.mybus.defines.SettingsRecord;
import com.nordalix.mybus.network.CityServerStandIn;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	private CityServerStandIn server;
	private Context app;
	/** the number of requests the stand-in had received when the step under test began */
	private int mark;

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
		ZhanPaiCollectionActivity.onlineSync = false;
		HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Whether the stand-in has received the command since the mark, from whichever sender. */
	private boolean received(int command) {
		return server.commands.stream().skip(mark).anyMatch(c -> c == command);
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

	/** A board pinned to the top keeps its own next bus, not the one of the board it replaced there. */
	@Test
	public void pinnedBoardKeepsItsNextBus() throws Exception {
		RTimeActivity.addCollection(app, "1", "火车站", "3", "18路(轮渡 → 软件园)");
		RTimeActivity.addCollection(app, "1", "中山公园", "2", "1路(厦门大学 → 火车站)");
		ZhanPaiCollectionActivity screen = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> screen.itemList.size() == 2 && !"".equals(screen.itemList.get(0).get("FirstBus"))
				&& !"".equals(screen.itemList.get(1).get("FirstBus")));
		Object station = screen.itemList.get(1).get("Station");
		Object nextBus = screen.itemList.get(1).get("FirstBus");
		assertFalse(nextBus.equals(screen.itemList.get(0).get("FirstBus")));

		ListView rows = (ListView) screen.findViewById(R.id.zhanpai_list);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_list)).performItemClick(null, 0, 0);
		assertEquals(station, screen.itemList.get(0).get("Station"));
		assertEquals(nextBus, screen.itemList.get(0).get("FirstBus"));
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

	/**
	 * Signed in, the screen takes the server's favourites (50), then their next buses (145): a board
	 * kept reaches the server (51), its real-time data stopped on the phone comes back on from the
	 * server's copy, and its delete on the board opened from the list reaches the server (52).
	 */
	@Test
	public void favouritesAreSyncedWithTheServer() throws Exception {
		AccountServerStandIn accounts = new AccountServerStandIn();
		accounts.addAccount("13800000001", "小王", "2", "secret1");
		AppUtil2.xmApiUrl = accounts.xmApiUrl();
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_edit)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pwd_edit)).setText("secret1");
		login.findViewById(R.id.findPwdBtn).performClick();
		waitFor(login::isFinishing);
		accounts.stop();
		AppUtil2.serverAddress = server.url();
		ActivityController<ZhanPaiCollectionActivity> first = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup();
		waitFor(() -> ZhanPaiCollectionActivity.onlineSync);

		SettingsRecord line = new SettingsRecord();
		line.setCode("18路");
		line.setPhone("1");
		line.setAddress("火车站");
		RTimeActivity board = Robolectric.buildActivity(RTimeActivity.class,
				new Intent().putExtra("BusLineQueryParam", line.toBytes())).setup().get();
		waitFor(() -> ((ListView) board.findViewById(R.id.listView5Stations)).getAdapter().getCount() == 4);
		mark = server.commands.size();
		shadowOf(board).clickMenuItem(1);
		waitFor(() -> received(51));
		// back on the list, its real-time data stopped on the phone only
		ListView kept = (ListView) first.pause().resume().get().findViewById(R.id.zhanpai_list);
		kept.getOnItemLongClickListener().onItemLongClick(kept, null, 0, 0);
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_list);
		choices.performItemClick(null, 3, 3);
		assertFalse(ZhanPaiCollectionActivity.collections.get(0).isSelected());

		ZhanPaiCollectionActivity screen = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> screen.itemList.size() == 1 && !"".equals(screen.itemList.get(0).get("FirstBus")));
		assertEquals("18路(轮渡 → 软件园)", screen.itemList.get(0).get("RouteInfo"));
		((ListView) screen.findViewById(R.id.zhanpai_list)).performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		RTimeActivity again = Robolectric.buildActivity(RTimeActivity.class, shadowOf(screen).getNextStartedActivity())
				.setup().get();
		waitFor(() -> ((ListView) again.findViewById(R.id.listView5Stations)).getAdapter().getCount() == 4);
		mark = server.commands.size();
		shadowOf(again).clickMenuItem(2);
		waitFor(() -> received(52));

		// kept again with a second board; deleted on the list and by 清空, they stay gone on the server (52)
		mark = server.commands.size();
		shadowOf(again).clickMenuItem(1);
		waitFor(() -> received(51));
		mark = server.commands.size();
		RTimeActivity.addCollection(app, "1", "中山公园", "2", "1路(厦门大学 → 火车站)");
		waitFor(() -> received(51));
		ZhanPaiCollectionActivity list = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> list.itemList.size() == 2 && !"".equals(list.itemList.get(1).get("FirstBus")));
		ListView rows = (ListView) list.findViewById(R.id.zhanpai_list);
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_list)).performItemClick(null, 1, 1);
		mark = server.commands.size();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
		waitFor(() -> received(52));
		ZhanPaiCollectionActivity reopened = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> reopened.itemList.size() == 1 && !"".equals(reopened.itemList.get(0).get("FirstBus")));
		assertEquals("火车站", reopened.itemList.get(0).get("Station"));
		shadowOf(reopened).clickMenuItem(2);
		mark = server.commands.size();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
		waitFor(() -> received(52));
		Vector<SegmentRecord> local = ZhanPaiCollectionActivity.collections;
		ZhanPaiCollectionActivity cleared = Robolectric.buildActivity(ZhanPaiCollectionActivity.class).setup().get();
		waitFor(() -> ZhanPaiCollectionActivity.collections != local); // the server's copy (50) has replaced it
		assertEquals(0, cleared.itemList.size());
	}
}
