package com.nordalix.mybus.defines;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineInfoTest {

	/** A record from a server that predates the note and extra fields still reads whole. */
	@Test
	public void readsRecordWithoutTrailingFields() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		for (String s : new String[] { "12", "12路", "火车站", "大学城", "公交一公司", "06:00", "22:00" }) {
			dos.writeUTF(s);
		}
		byte[] stops = new BusPositionList().toBytes();
		dos.writeInt(stops.length);
		dos.write(stops);
		for (String s : new String[] { "上行", "空调车", "0791-1234567", "2元" }) {
			dos.writeUTF(s);
		}
		LineInfo line = LineInfo.fromBytes(bos.toByteArray());
		assertEquals("12路", line.getLineName());
		assertEquals("22:00", line.getLastTime());
		assertEquals("2元", line.getFare());
		assertEquals("", line.getNote());
		assertEquals(0, line.getStops().getStations().size());

		line.setRemark("夜班");
		LineInfo again = LineInfo.fromBytes(line.toBytes());
		assertEquals("夜班", again.getRemark());
		assertEquals("", again.getExtra());
	}
}
