package com.nordalix.mybus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.defines.RecordCollection;
import com.nordalix.mybus.defines.SettingsRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
	private CityServerStandIn server;

	@Before
	public void start() throws Exception {
		server = new CityServerStandIn();
		AppUtil2.cityCode = "0592";
		AppUtil2.sessionToken = "厦门市";
	}

	@After
	public void stop() {
		server.stop();
	}

	private static SettingsRecord station(String name) {
		SettingsRecord query = new SettingsRecord();
		query.setAddress(name);
		return query;
	}

	/** Lines through a station (both directions) come from the server of the city the request names. */
	@Test
	public void linesThroughAStation() {
		byte[] data = new HttpRequestTask(server.url(), 30, station("中山公园"), null).sendRequest();
		Vector<BusLineRecord> lines = RecordCollection.fromBytes(data).getItems();
		assertEquals(4, lines.size());
		assertEquals("1路", lines.get(0).getName());
		assertEquals("轮渡", lines.get(2).getLastTime());

		AppUtil2.cityCode = "0591";
		data = new HttpRequestTask(server.url(), 30, station("中山公园"), null).sendRequest();
		lines = RecordCollection.fromBytes(data).getItems();
		assertEquals(2, lines.size());
		assertEquals("五一广场", lines.get(0).getInterval());
	}

	/** A refused command gives the listener no data; a failed or outdated request a status. */
	@Test
	public void failuresReachTheListener() throws Exception {
		final List<String> heard = new ArrayList<String>();
		PacketListener listener = new PacketListener() {
			public void onStatus(int status) {
				heard.add("status " + status);
			}

			public void onData(int pc, byte[] data) {
				heard.add("data " + pc + " " + (data == null ? "none" : data.length));
			}
		};
		new HttpRequestTask(server.url(), 999, station("火车站"), listener).run();
		assertEquals(Arrays.asList(999), server.commands);

		// the city changes while the request runs
		HttpRequestTask task = new HttpRequestTask(server.url(), 30, station("火车站"), listener);
		AppUtil2.cityCode = "0591";
		task.run();

		String url = server.url();
		server.stop();
		assertNull(new HttpRequestTask(url, 30, station("火车站"), null).sendRequest());
		new HttpRequestTask(url, 30, station("火车站"), listener).run();
		assertEquals("[data 999 none, status 30, status 30]", heard.toString());
	}
}
