package com.nordalix.mybus.network;

import com.nordalix.mybus.utils.PayloadEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the per-city bus server (…/servlet/MyGoServer.HttpPool.HttpHandlerServlet, the
 * address AppUtil2.appPackage is built from) on 127.0.0.1. It speaks the binary protocol of
 * HttpRequestTask: a POST of int command, int length and the request record; the answer is int 1,
 * int 1, int length and the response record, or int 0 and a UTF error text. The city of a request
 * is read from the "attachs" header (PayloadEncoder's encoding). It holds a small set of lines per
 * city and answers command 30 (the lines through a station, request SettingsRecord with the station
 * in its address) with a RecordCollection of BusLineRecord.
 * <p>
 * Line, station and real-time commands (busrealtime): 25 lines by name, 158 lines at a station tag,
 * 26 the stations of a line with their coordinates, 145 real-time data of lines (buses on the way,
 * nearest to the asked station), 152 the line of a bus number, 150 bus counts of each line, and the
 * arrival-reminder appointments of a phone (123 list, 120 add, 122 change, 121 delete). Buses move
 * one half stop along their line for each real-time request served.
 * <p>
 * The shell's commands (busshell): 88 the station data version check (the version and the city's
 * station names), 141 the line data version check (the version and the city's lines), and 101, the
 * uses it counts.
 */
public final class CityServerStandIn {

	/** city code, line name, first and last bus, company, then the stations in order */
	private static final String[][] LINES = {
			{ "0592", "1路", "06:00", "22:00", "厦门公交", "厦门大学", "中山公园", "火车站" },
			{ "0592", "2路", "06:30", "21:30", "厦门公交", "轮渡", "中山公园", "火车站" },
			{ "0592", "27路", "06:10", "21:00", "厦门公交", "软件园", "火车站" },
			{ "0591", "1路", "06:00", "22:30", "福州公交", "福州站", "中山公园", "五一广场" } };

	private final HttpServer http;
	/** version of the station and line data it holds */
	public static final String DATA_VERSION = "1.0";
	/** uses reported by command 101: the function's name and how often */
	public final java.util.Map<String, Integer> uses = new java.util.concurrent.ConcurrentHashMap<String, Integer>();
	/** command of the last request, for tests that look at the traffic */
	public volatile int lastCommand = -1;

	public CityServerStandIn() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The address to use as AppUtil2.appPackage. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort()
				+ "/MyBusServer/servlet/MyGoServer.HttpPool.HttpHandlerServlet";
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream reply = new DataOutputStream(out);
		try {
			DataInputStream in = new DataInputStream(ex.getRequestBody());
			int command = in.readInt();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			lastCommand = command;
			String city = cityOf(ex.getRequestHeaders().getFirst("attachs"));
			byte[] data;
			if (command == 30) {
				data = linesThrough(city, stationOf(body));
			} else if (command == 88) {
				data = stationData(city);
			} else if (command == 141) {
				data = lineData(city);
			} else if (command == 101) {
				uses.merge(readUTFs(body, 1)[0], 1, Integer::sum);
				data = new byte[0];
			} else if (command == 25 || command == 158 || command == 26 || command == 145
					|| command == 152 || command == 150 || (command >= 120 && command <= 123)) {
				data = realtime(command, city, body);
			} else {
				throw new IllegalArgumentException("不支持的指令:" + command);
			}
			reply.writeInt(1);
			reply.writeInt(1);
			reply.writeInt(data.length);
			reply.write(data);
		} catch (Exception e) {
			out.reset();
			reply.writeInt(0);
			reply.writeUTF(String.valueOf(e.getMessage()));
		}
		ex.sendResponseHeaders(200, out.size());
		ex.getResponseBody().write(out.toByteArray());
		ex.close();
	}

	/** The city code in the request's attachs header. */
	private static String cityOf(String attachs) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PayloadEncoder.KEY.getBytes("UTF-8"), "AES"));
		byte[] json = cipher.doFinal(Base64.getDecoder().decode(attachs));
		return new JSONObject(new String(json, "UTF-8")).getString("citycode");
	}

	/** A SettingsRecord: name, code, phone, address, remark, enabled; the station is the address. */
	private static String stationOf(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		in.readUTF();
		in.readUTF();
		in.readUTF();
		return in.readUTF();
	}

	/** RecordCollection: count, then length and BusLineRecord (ten UTF strings) for each line. */
	private static byte[] linesThrough(String city, String station) throws IOException {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] line : LINES) {
			if (line[0].equals(city) && Arrays.asList(line).subList(5, line.length).contains(station)) {
				found.add(line);
			}
		}
		return lineCollection(found, station);
	}

	// ------------------------------------------------------------ lines, stations, real time

	/** Station coordinates (WGS-84) and station tag ids: city, name, latitude, longitude, tag id. */
	private static final String[][] STATIONS = {
			{ "0592", "厦门大学", "24.4375", "118.0955", "059201" },
			{ "0592", "中山公园", "24.4578", "118.0887", "059202" },
			{ "0592", "火车站", "24.4707", "118.1162", "059203" },
			{ "0592", "轮渡", "24.4538", "118.0704", "059204" },
			{ "0592", "软件园", "24.4917", "118.1846", "059205" },
			{ "0591", "福州站", "26.1124", "119.3165", "059101" },
			{ "0591", "中山公园", "26.0870", "119.2970", "059102" },
			{ "0591", "五一广场", "26.0798", "119.3060", "059103" } };

	/** A line of its own: more stations, so buses have somewhere to move. */
	private static final String[] LINE_18 = { "0592", "18路", "06:20", "22:10", "厦门公交", "轮渡", "厦门大学", "火车站",
			"软件园" };

	/** Buses: city, line, direction, plate, position when the server starts (half stops), crowd 1-3. */
	private static final String[][] BUSES = {
			{ "0592", "1路", "1", "闽D10001", "1", "2" },
			{ "0592", "1路", "2", "闽D10002", "2", "1" },
			{ "0592", "2路", "1", "闽D20001", "3", "3" },
			{ "0592", "27路", "1", "闽D27001", "0", "1" },
			{ "0592", "18路", "1", "闽D18001", "1", "2" },
			{ "0592", "18路", "1", "闽D18002", "4", "1" },
			{ "0592", "18路", "2", "闽D18003", "2", "2" },
			{ "0591", "1路", "1", "闽A10001", "2", "2" } };

	/** Most appointments a phone may keep. */
	static final int APPOINTMENT_LIMIT = 3;

	/** Real-time requests served so far; every one moves the buses half a stop. */
	private int ticks = 0;
	/** Appointments (ContentItem records) by phone number. */
	private final java.util.Map<String, List<byte[]>> appointments = new java.util.HashMap<String, List<byte[]>>();
	private int lastAppointmentId = 0;

	private static List<String[]> cityLines(String city) {
		List<String[]> lines = new ArrayList<String[]>();
		for (String[] line : LINES) {
			if (line[0].equals(city)) {
				lines.add(line);
			}
		}
		if (LINE_18[0].equals(city)) {
			lines.add(LINE_18);
		}
		return lines;
	}

	private static String[] findLine(String city, String name) {
		for (String[] line : cityLines(city)) {
			if (line[1].equals(name)) {
				return line;
			}
		}
		return null;
	}

	/** The stations of a line in the order of a direction ("2" runs backwards). */
	private static List<String> stationsOf(String[] line, String direction) {
		List<String> names = new ArrayList<String>(Arrays.asList(line).subList(5, line.length));
		if (direction.equals("2")) {
			java.util.Collections.reverse(names);
		}
		return names;
	}

	private static String[] station(String city, String name) {
		for (String[] s : STATIONS) {
			if (s[0].equals(city) && s[1].equals(name)) {
				return s;
			}
		}
		throw new IllegalStateException("没有站点" + name);
	}

	private static String join(List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			sb.append(sb.length() == 0 ? "" : "-").append(item);
		}
		return sb.toString();
	}

	/**
	 * BusLineRecord as the app reads it: code, name, first and last bus, direction, first station,
	 * last station, fare, the station asked for, extra.
	 */
	private static void writeLine(DataOutputStream r, String[] line, String direction, String asked)
			throws IOException {
		List<String> names = stationsOf(line, direction);
		for (String s : new String[] { line[1], line[1], line[2], line[3], direction, names.get(0),
				names.get(names.size() - 1), "1元", asked, "" }) {
			r.writeUTF(s);
		}
	}

	/**
	 * InfoItem: type, title, sort order, status, code, url, image, description (the data version),
	 * then the station names (StringListData), no places (GeoPlaceList) and the enabled flag.
	 */
	private static byte[] stationData(String city) throws IOException {
		List<String> names = new ArrayList<String>();
		for (String[] line : cityLines(city)) {
			for (String station : stationsOf(line, "1")) {
				if (!names.contains(station)) {
					names.add(station);
				}
			}
		}
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream l = new DataOutputStream(list);
		l.writeInt(names.size());
		for (String name : names) {
			l.writeUTF(name);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(0);
		dos.writeUTF("");
		dos.writeInt(0);
		dos.writeInt(0);
		for (String s : new String[] { city, "", "", DATA_VERSION }) {
			dos.writeUTF(s);
		}
		dos.writeInt(list.size());
		dos.write(list.toByteArray());
		dos.writeInt(4);
		dos.writeInt(0);
		dos.writeBoolean(false);
		return bos.toByteArray();
	}

	/** RouteSummary: the data version, then the city's lines as a RecordCollection. */
	private static byte[] lineData(String city) throws IOException {
		byte[] lines = lineCollection(cityLines(city), "");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(DATA_VERSION);
		dos.writeInt(lines.length);
		dos.write(lines);
		return bos.toByteArray();
	}

	/** RecordCollection of both directions of each line. */
	private static byte[] lineCollection(List<String[]> lines, String asked) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(lines.size() * 2);
		for (String[] line : lines) {
			for (String direction : new String[] { "1", "2" }) {
				ByteArrayOutputStream rec = new ByteArrayOutputStream();
				writeLine(new DataOutputStream(rec), line, direction, asked);
				dos.writeInt(rec.size());
				dos.write(rec.toByteArray());
			}
		}
		return bos.toByteArray();
	}

	private static String[] readUTFs(byte[] body, int count) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		String[] fields = new String[count];
		for (int i = 0; i < count; i++) {
			fields[i] = in.readUTF();
		}
		return fields;
	}

	private synchronized byte[] realtime(int command, String city, byte[] body) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		if (command == 25 || command == 158) {
			// SettingsRecord: name, code (line name), phone, address, remark (station tag id)
			String[] query = readUTFs(body, 5);
			List<String[]> found = new ArrayList<String[]>();
			String asked = "";
			for (String[] line : cityLines(city)) {
				if (command == 25 && !query[1].equals("") && line[1].contains(query[1])) {
					found.add(line);
				}
			}
			if (command == 158) {
				for (String[] s : STATIONS) {
					if (s[0].equals(city) && s[4].equals(query[4])) {
						asked = s[1];
					}
				}
				for (String[] line : cityLines(city)) {
					if (!asked.equals("") && Arrays.asList(line).subList(5, line.length).contains(asked)) {
						found.add(line);
					}
				}
			}
			return lineCollection(found, asked);
		} else if (command == 26) {
			// StationList of the stations of a line direction: count, then length and StationRecord
			String[] query = readUTFs(body, 3);
			String[] line = findLine(city, query[1]);
			List<String> names = line == null ? new ArrayList<String>() : stationsOf(line, query[2]);
			out.writeInt(names.size());
			for (int i = 0; i < names.size(); i++) {
				String[] s = station(city, names.get(i));
				ByteArrayOutputStream rec = new ByteArrayOutputStream();
				DataOutputStream r = new DataOutputStream(rec);
				r.writeShort(0);
				r.writeShort(i + 1);
				r.writeShort(Short.parseShort(query[2].equals("") ? "1" : query[2]));
				r.writeUTF(s[1]);
				r.writeDouble(Double.parseDouble(s[2]));
				r.writeDouble(Double.parseDouble(s[3]));
				out.writeInt(rec.size());
				out.write(rec.toByteArray());
			}
		} else if (command == 145) {
			// RecordList: count, then length and AccountRecord (line, direction, flag, note); label
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			int count = in.readInt();
			List<String[]> asked = new ArrayList<String[]>();
			for (int i = 0; i < count; i++) {
				byte[] rec = new byte[in.readInt()];
				in.readFully(rec);
				asked.add(readUTFs(rec, 2));
			}
			String label = in.readUTF();
			ticks++;
			List<byte[]> found = new ArrayList<byte[]>();
			for (String[] a : asked) {
				String[] line = findLine(city, a[0]);
				if (line != null) {
					found.add(lineInfo(city, line, a[1], label, null));
				}
			}
			writeList(out, found);
		} else if (command == 152) {
			// PositionRecord: session, bus number, ...; the line of the first bus whose plate has it
			String number = readUTFs(body, 2)[1];
			ticks++;
			List<byte[]> found = new ArrayList<byte[]>();
			for (String[] bus : BUSES) {
				if (found.isEmpty() && bus[0].equals(city) && !number.equals("") && bus[3].contains(number)) {
					found.add(lineInfo(city, findLine(city, bus[1]), bus[2], "", bus[3]));
				}
			}
			writeList(out, found);
		} else if (command == 150) {
			// RouteSegmentList: name, interval, description, registered buses, buses on the way
			List<String[]> lines = cityLines(city);
			out.writeInt(lines.size());
			for (String[] line : lines) {
				int registered = 0;
				for (String[] bus : BUSES) {
					if (bus[0].equals(city) && bus[1].equals(line[1])) {
						registered++;
					}
				}
				ByteArrayOutputStream rec = new ByteArrayOutputStream();
				DataOutputStream r = new DataOutputStream(rec);
				r.writeUTF(line[1]);
				r.writeUTF("10分钟");
				r.writeUTF(line[5] + "-" + line[line.length - 1] + "，" + line[4]);
				r.writeInt(registered);
				r.writeInt(registered);
				out.writeInt(rec.size());
				out.write(rec.toByteArray());
			}
		} else {
			return appointment(command, body);
		}
		return bos.toByteArray();
	}

	private static void writeList(DataOutputStream out, List<byte[]> items) throws IOException {
		out.writeInt(items.size());
		for (byte[] item : items) {
			out.writeInt(item.length);
			out.write(item);
		}
	}

	/** Position of a bus in half stops after the requests served so far; it restarts at the end. */
	private int position(String[] bus, int stations) {
		return (Integer.parseInt(bus[4]) + ticks) % (2 * stations - 1);
	}

	/**
	 * LineInfo: line, direction, index of the asked station, "", first and last bus, next departure,
	 * the buses (StationList3 of StationInfo2), latitude and longitude of the asked station, station
	 * names, fare, note, extra, station names, latitudes, longitudes, next departure, "". With a
	 * plate only that bus is listed.
	 */
	private byte[] lineInfo(String city, String[] line, String direction, String asked, String plate)
			throws IOException {
		List<String> names = stationsOf(line, direction);
		int index = names.indexOf(asked);
		String[] here = index == -1 ? null : station(city, asked);
		List<String> lats = new ArrayList<String>();
		List<String> lngs = new ArrayList<String>();
		for (String name : names) {
			lats.add(station(city, name)[2]);
			lngs.add(station(city, name)[3]);
		}
		java.time.LocalTime now = java.time.LocalTime.now();
		String next = String.format("%02d:%02d", (now.getHour() + (now.getMinute() >= 50 ? 1 : 0)) % 24,
				(now.getMinute() / 10 + 1) % 6 * 10);

		ByteArrayOutputStream buses = new ByteArrayOutputStream();
		DataOutputStream b = new DataOutputStream(buses);
		List<byte[]> items = new ArrayList<byte[]>();
		for (String[] bus : BUSES) {
			if (!bus[0].equals(city) || !bus[1].equals(line[1]) || !bus[2].equals(direction)
					|| (plate != null && !bus[3].equals(plate))) {
				continue;
			}
			int at = position(bus, names.size());
			int level = (at + 1) / 2;
			// even: stopped at the station, odd: on the way to it, halfway from the one before
			String[] s = station(city, names.get(level));
			String[] from = station(city, names.get(at / 2));
			ByteArrayOutputStream rec = new ByteArrayOutputStream();
			DataOutputStream r = new DataOutputStream(rec);
			r.writeUTF(s[1]);
			r.writeUTF(at % 2 == 1 ? "2" : "1");
			r.writeInt(level);
			r.writeDouble((Double.parseDouble(s[2]) + Double.parseDouble(from[2])) / 2);
			r.writeDouble((Double.parseDouble(s[3]) + Double.parseDouble(from[3])) / 2);
			r.writeDouble(0);
			r.writeDouble(0);
			r.writeUTF(bus[3]);
			r.writeUTF(bus[5]);
			items.add(rec.toByteArray());
		}
		writeList(b, items);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (String s : new String[] { line[1], direction, index == -1 ? "" : String.valueOf(index), "", line[2],
				line[3], next }) {
			out.writeUTF(s);
		}
		out.writeInt(buses.size());
		out.write(buses.toByteArray());
		for (String s : new String[] { here == null ? "" : here[2], here == null ? "" : here[3], join(names), "1元",
				"", "", join(names), join(lats), join(lngs), next, "" }) {
			out.writeUTF(s);
		}
		return bos.toByteArray();
	}

	/**
	 * Appointments. Request and answer records are ContentItem (int id, UTF phone, ...); the answer
	 * is LineStops: the limit, 1 for done (2 when the limit is reached), then the phone's list.
	 */
	private byte[] appointment(int command, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		int id = in.readInt();
		String phone = in.readUTF();
		List<byte[]> list = appointments.get(phone);
		if (list == null) {
			list = new ArrayList<byte[]>();
			appointments.put(phone, list);
		}
		int status = 1;
		int at = -1;
		for (int i = 0; i < list.size(); i++) {
			if (new DataInputStream(new ByteArrayInputStream(list.get(i))).readInt() == id) {
				at = i;
			}
		}
		if (command == 120) {
			if (list.size() >= APPOINTMENT_LIMIT) {
				status = 2;
			} else {
				list.add(withId(body, ++lastAppointmentId));
			}
		} else if (command == 122 || command == 121) {
			if (at == -1) {
				status = 0;
			} else if (command == 122) {
				list.set(at, body);
			} else {
				list.remove(at);
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.writeInt(APPOINTMENT_LIMIT);
		out.writeInt(status);
		writeList(out, list);
		return bos.toByteArray();
	}

	private static byte[] withId(byte[] item, int id) {
		byte[] copy = item.clone();
		copy[0] = (byte) (id >>> 24);
		copy[1] = (byte) (id >>> 16);
		copy[2] = (byte) (id >>> 8);
		copy[3] = (byte) id;
		return copy;
	}
}
