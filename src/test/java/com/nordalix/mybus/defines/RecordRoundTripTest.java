package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/** Records the screens hand each other as intent bytes come back whole. */
public class RecordRoundTripTest {

	/** A transfer plan in TransferInfo's wire order: ints where the fields are ints. */
	private static byte[] plan(int type, String first, String second, int firstOn, int firstOff) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(type);
		for (String s : new String[] { "", "", "软件园", "软件园站", "中山公园", "火车站", first, "上行" }) {
			dos.writeUTF(s);
		}
		dos.writeInt(firstOn);
		dos.writeInt(firstOff);
		for (String s : new String[] { "1元", "06:00", "22:00", "3.2", "软件园站", "", second, "下行" }) {
			dos.writeUTF(s);
		}
		dos.writeInt(type == 1 ? 2 : 0);
		dos.writeInt(type == 1 ? 7 : 0);
		for (String s : new String[] { "1元", "06:30", "21:30", "2.5", "火车站", "", "25", "12", "24.48", "118.18", "24.47", "118.12" }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}

	@Test
	public void recordsExchangedBetweenScreensRoundTrip() throws Exception {
		// HcResult -> HcDetail: one plan under "TransferInfo"
		TransferInfo transfer = TransferInfo.fromBytes(plan(1, "1路", "2路", 3, 9));
		assertEquals("中山公园", transfer.getTransferStation());
		assertEquals(6, transfer.getFirstEndOrder() - transfer.getFirstStartOrder());
		assertEquals(7, transfer.getSecondEndOrder());
		assertEquals("118.12", transfer.getAlightLng());
		TransferInfo again = TransferInfo.fromBytes(transfer.toBytes());
		assertEquals("2路", again.getSecondRoute());
		assertEquals("21:30", again.getSecondEndTime());

		// proposal list -> proposal detail: the plans under "TransferVector"
		ScheduleList plans = new ScheduleList();
		plans.getSchedules().add(transfer);
		plans.getSchedules().add(TransferInfo.fromBytes(plan(0, "5路", "", 1, 8)));
		Vector<TransferInfo> read = ScheduleList.fromBytes(plans.toBytes()).getSchedules();
		assertEquals(2, read.size());
		assertEquals(0, read.get(1).getTransferType());
		assertEquals("5路", read.get(1).getFirstRoute());

		// line choice -> real-time board: "BusLineQueryParam"
		SettingsRecord query = new SettingsRecord();
		query.setCode("1路");
		query.setPhone("1");
		query.setAddress("火车站");
		query.setRemark("12");
		SettingsRecord queryRead = SettingsRecord.fromBytes(query.toBytes());
		assertEquals("火车站", queryRead.getAddress());
		assertEquals("12", queryRead.getRemark());

		// station list -> real-time screens: "RouteRTimeInfo" with its real-time part
		LineInfo line = new LineInfo();
		line.setDirection("1");
		line.setStationNames("厦门大学-中山公园-火车站");
		line.setLatitudes("24.43-24.46-24.47");
		line.setNextDeparture("07:15");
		line.setStationIndex("2");
		LineInfo lineRead = LineInfo.fromBytes(line.toBytes());
		assertEquals("厦门大学-中山公园-火车站", lineRead.getStationNames());
		assertEquals("24.43-24.46-24.47", lineRead.getLatitudes());
		assertEquals("07:15", lineRead.getNextDeparture());
		assertEquals("2", lineRead.getStationIndex());
	}
}
