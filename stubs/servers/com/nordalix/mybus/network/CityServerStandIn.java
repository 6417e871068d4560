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
 * <p>
 * Trips (bustransfer): 146 the station-to-station search (direct lines, one-transfer plans, or
 * walking plans between places), the favourites of a phone (51 add, 52 remove, 50 read) and the custom-bus
 * request of a phone (162 read, 161 save, 160 delete).
 * <p>
 * Places (busmap): 201 the stops and places near a point, or named like a keyword, nearest first.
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
	/** the command of each request in the order they came, for tests that look at the traffic */
	public final List<Integer> commands = new java.util.concurrent.CopyOnWriteArrayList<Integer>();

	public CityServerStandIn() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.createContext("/files/", this::file);
		http.start();
	}

	/** The address to use as AppUtil2.appPackage. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort()
				+ "/MyBusServer/servlet/MyGoServer.HttpPool.HttpHandlerServlet";
	}

	/** The address to use as AppUtil2.serverUrl (the operator's server: feedback, ads, national news). */
	public String operatorUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/Operator/servlet/MyGoServer.HttpPool.HttpHandlerServlet";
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
			commands.add(command);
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
			} else if (command == 201) {
				data = placesNear(city, body);
			} else if (command == 146 || (command >= 50 && command <= 52) || (command >= 160 && command <= 162)) {
				data = transfer(city, ex.getRequestHeaders().getFirst("mybus-phoneid"), command, body);
			} else if (command == 77 || command == 78 || command == 151 || command == 155 || command == 1010 || command == 1011) {
				data = operator(city, command, body, ex.getRequestURI().getPath().startsWith("/Operator/"),
						ex.getRequestHeaders().getFirst("mybus-phoneid"));
			} else if (command == 2100 || command == 2101 || command == 153 || command == 1020 || command == 172) {
				data = cardsAndMore(city, command, body, ex.getRequestHeaders().getFirst("mybus-phoneid"));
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
		for (String[] line : cityLines(city)) {
			if (Arrays.asList(line).subList(5, line.length).contains(station)) {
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

	/** Places besides the stops: city, name, category, address, latitude, longitude, phone. */
	private static final String[][] PLACES = {
			{ "0592", "鼓浪屿沙茶面", "餐饮", "中山路1号", "24.4560", "118.0790", "0592-2000001" },
			{ "0592", "海滨酒店", "酒店", "演武路2号", "24.4400", "118.0930", "0592-2000002" },
			{ "0592", "中山医院", "医院", "湖滨南路3号", "24.4680", "118.1150", "0592-2000003" },
			{ "0591", "五一酒店", "酒店", "五一路4号", "26.0800", "119.3050", "0591-2000004" } };

	/** The categories the app's place screen names bus stops by. */
	private static final List<String> STOP_CATEGORIES = Arrays.asList("公交站", "公交站点", "公交车站");

	/**
	 * 201, QueryRequest: city, channel, point (latitude, longitude), range in metres, category,
	 * keyword, another string, seven ints (page size sixth, page seventh), city. Stops and places of
	 * the category, or named like the keyword (stops only when neither is given), within the range
	 * of the point, nearest first, one page. Answer: RouteList of MapSearchRecord, with the name, the
	 * address as the next stop, longitude and latitude as ticket and fare info, the phone as the
	 * last stop and the category as the first station.
	 */
	private static byte[] placesNear(String city, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		String[] q = new String[8];
		for (int i = 0; i < q.length; i++) {
			q[i] = in.readUTF();
		}
		int[] n = new int[7];
		for (int i = 0; i < n.length; i++) {
			n[i] = in.readInt();
		}
		boolean near = !q[2].equals("") && !q[3].equals("");
		double lat = near ? Double.parseDouble(q[2]) : 0;
		double lng = near ? Double.parseDouble(q[3]) : 0;
		double range = q[4].equals("") ? Double.MAX_VALUE : Double.parseDouble(q[4]);
		String category = q[5];
		String keyword = q[6];
		List<String[]> found = new ArrayList<String[]>();
		for (String[] st : STATIONS) {
			found.add(new String[] { st[0], st[1], "公交站", "公交站", st[2], st[3], "" });
		}
		found.addAll(Arrays.asList(PLACES));
		List<Object[]> hits = new ArrayList<Object[]>();
		for (String[] p : found) {
			boolean wanted = category.equals("") ? !keyword.equals("") || p[2].equals("公交站")
					: STOP_CATEGORIES.contains(category) ? p[2].equals("公交站") : p[2].equals(category);
			double metres = near ? meters(new double[] { lat, lng }, new double[] { Double.parseDouble(p[4]), Double.parseDouble(p[5]) }) : 0;
			if (p[0].equals(city) && wanted && p[1].contains(keyword) && metres <= range) {
				hits.add(new Object[] { metres, p });
			}
		}
		hits.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
		int from = Math.min(hits.size(), n[6] * n[5]);
		List<byte[]> page = new ArrayList<byte[]>();
		for (Object[] hit : hits.subList(from, Math.min(hits.size(), from + n[5]))) {
			String[] p = (String[]) hit[1];
			ByteArrayOutputStream rec = new ByteArrayOutputStream();
			DataOutputStream r = new DataOutputStream(rec);
			// MapSearchRecord: ints and strings in the client's field order
			r.writeInt(0);
			r.writeInt(0);
			r.writeUTF(p[1]);
			r.writeInt(0);
			r.writeUTF("");
			r.writeInt(0);
			r.writeUTF("");
			r.writeInt(0);
			r.writeUTF("");
			r.writeInt(0);
			r.writeUTF(p[2]);
			for (int i = 0; i < 6; i++) {
				r.writeInt(0);
			}
			r.writeUTF("");
			for (int i = 0; i < 3; i++) {
				r.writeInt(0);
			}
			for (String v : new String[] { city, "", "", p[6], p[3], "", "", p[5], p[4], "", "" }) {
				r.writeUTF(v);
			}
			r.writeInt(0);
			for (int i = 0; i < 3; i++) {
				r.writeUTF("");
			}
			page.add(rec.toByteArray());
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		writeList(new DataOutputStream(bos), page);
		return bos.toByteArray();
	}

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
			// RecordList: count, then length and AccountRecord (line, direction, flag, note); label.
			// The asked station is the note, or the label when the note is empty.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
			int count = in.readInt();
			List<String[]> asked = new ArrayList<String[]>();
			for (int i = 0; i < count; i++) {
				byte[] rec = new byte[in.readInt()];
				in.readFully(rec);
				DataInputStream r = new DataInputStream(new ByteArrayInputStream(rec));
				String[] a = { r.readUTF(), r.readUTF(), "" };
				r.readBoolean();
				a[2] = r.readUTF();
				asked.add(a);
			}
			String label = in.readUTF();
			ticks++;
			List<byte[]> found = new ArrayList<byte[]>();
			for (String[] a : asked) {
				String[] line = findLine(city, a[0]);
				if (line != null) {
					found.add(lineInfo(city, line, a[1], a[2].equals("") ? label : a[2], null));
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
	 * the buses (BusPositionList of BusPosition), latitude and longitude of the asked station, station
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
			r.writeDouble(Double.parseDouble(s[2]));
			r.writeDouble(Double.parseDouble(s[3]));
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

	// ------------------------------------------------------------ station-to-station and transfer
	// 146: the trip search. Request PlanRecord (start name, lat, lng, end name, lat, lng as UTF,
	// then the int preference 1 fastest, 2 fewest transfers, 3 least walking). Between two stations
	// the answer is a QueryResult of type 1 (the direct lines, BusStopInfoList of BusStopInfo) or else
	// type 3 (one-transfer plans, ScheduleList of TransferInfo); between places (coordinates given,
	// or a name that is no station) type 2, a CityDataRecord of plans from the stops within walking
	// distance, with version -1 when the two points are too close and 0 when there is no plan.
	// 51/52: add or remove a favourite (VersionedPayload: version 1 a station board, SegmentRecord in
	// the header; version 2 a start/end pair, ContactInfo in the body) of the phone in the
	// mybus-phoneid header; 50 reads them. The answer is the phone's favourites in the city
	// (SectionedInfo: the boards, the pairs, no lines).
	// 160-162: the custom-bus request (LineDetail) of the phone in the mybus-phoneid header: 162
	// reads it (LineDetailList: a hint, how many requests the city has, the phone's request), 161
	// saves it (SummaryInfo: count 1, index its number), 160 deletes the numbered one (count 1 when
	// it was there).

	private static final String FARE = "1元";
	/** metres: the longest walk to or from a stop, between the stops of a transfer, and the
	 * shortest trip worth a plan */
	private static final int WALK_LIMIT = 1000, TRANSFER_WALK_LIMIT = 500, TOO_CLOSE = 300;
	/** minutes between departures and from one stop to the next, for the ride-time estimate */
	private static final int HEADWAY = 10, STOP_MINUTES = 3;

	/** the favourites kept per phone and city: start/end pairs, and station boards (SegmentRecord) */
	private final java.util.Map<String, List<String[]>> favorites = new java.util.HashMap<String, List<String[]>>();
	private final java.util.Map<String, List<byte[]>> boards = new java.util.HashMap<String, List<byte[]>>();

	private byte[] transfer(String city, String phone, int command, byte[] body) throws IOException {
		if (command == 146) {
			return plan(city, body);
		}
		if (command >= 160) {
			return customBus(city, phone, command, body);
		}
		return favorite(phone + "/" + city, command, body);
	}

	/** A ride on one line in one direction, from stop index board to alight. */
	private static final class Leg {
		String[] line;
		boolean forward;
		int board, alight;

		Leg(String[] line, boolean forward, int board, int alight) {
			this.line = line;
			this.forward = forward;
			this.board = board;
			this.alight = alight;
		}

		List<String> stops() {
			List<String> stops = new ArrayList<String>(Arrays.asList(line).subList(5, line.length));
			if (!forward) {
				java.util.Collections.reverse(stops);
			}
			return stops;
		}

		/** "1" runs in the listed order, "2" backwards, as in the answers to 30 and 145 */
		String direction() {
			return forward ? "1" : "2";
		}

		String terminal() {
			List<String> stops = stops();
			return stops.get(stops.size() - 1);
		}
	}

	/** A plan: one or two legs, the walks before and after (metres) and the walk between legs. */
	private static final class Plan {
		Leg first, second;
		int walkBefore, walkAfter, walkBetween;
		double[] from;

		double rideMeters(String city) {
			return along(city, first) + (second == null ? 0 : along(city, second));
		}
	}

	private static double[] point(String city, String station) {
		for (String[] p : STATIONS) {
			if (p[0].equals(city) && p[1].equals(station)) {
				return new double[] { Double.parseDouble(p[2]), Double.parseDouble(p[3]) };
			}
		}
		return null;
	}

	/** Metres between two points (latitude, longitude) on the earth (haversine). */
	private static double meters(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static double along(String city, Leg leg) {
		List<String> stops = leg.stops();
		double sum = 0;
		for (int i = leg.board; i < leg.alight; i++) {
			sum += meters(point(city, stops.get(i)), point(city, stops.get(i + 1)));
		}
		return sum;
	}

	/** Every ride in the city from a stop near (or at) from to a stop near (or at) to. */
	private static List<Leg> legs(String city, String fromStop, String toStop) {
		List<Leg> legs = new ArrayList<Leg>();
		for (String[] line : cityLines(city)) {
			for (boolean forward : new boolean[] { true, false }) {
				List<String> stops = new Leg(line, forward, 0, 0).stops();
				int board = fromStop == null ? -1 : stops.indexOf(fromStop);
				int alight = toStop == null ? -1 : stops.indexOf(toStop);
				if (fromStop != null && toStop != null) {
					if (board != -1 && alight > board) {
						legs.add(new Leg(line, forward, board, alight));
					}
				} else if (fromStop != null && board != -1) {
					for (int i = board + 1; i < stops.size(); i++) {
						legs.add(new Leg(line, forward, board, i));
					}
				} else if (toStop != null && alight != -1) {
					for (int i = 0; i < alight; i++) {
						legs.add(new Leg(line, forward, i, alight));
					}
				}
			}
		}
		return legs;
	}

	private byte[] plan(String city, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		String startName = in.readUTF(), startLat = in.readUTF(), startLng = in.readUTF();
		String endName = in.readUTF(), endLat = in.readUTF(), endLng = in.readUTF();
		int preference = 1;
		try {
			preference = in.readInt();
		} catch (IOException e) {
		}
		double[] from = startLat.equals("") ? point(city, startName)
				: new double[] { Double.parseDouble(startLat), Double.parseDouble(startLng) };
		double[] to = endLat.equals("") ? point(city, endName)
				: new double[] { Double.parseDouble(endLat), Double.parseDouble(endLng) };
		boolean stations = startLat.equals("") && endLat.equals("") && from != null && to != null;

		List<Plan> plans = new ArrayList<Plan>();
		if (stations) {
			List<byte[]> direct = new ArrayList<byte[]>();
			for (Leg leg : legs(city, startName, endName)) {
				direct.add(busStopInfo(leg));
			}
			if (direct.size() > 0) {
				return queryResult(1, list(direct));
			}
			for (Plan p : transfers(city, startName, endName, 0)) {
				if (p.walkBetween == 0) {
					plans.add(p);
				}
			}
			List<byte[]> schedules = new ArrayList<byte[]>();
			for (Plan p : sort(city, plans, preference)) {
				schedules.add(transferInfo(city, p));
			}
			return queryResult(3, list(schedules));
		}

		int version = 0;
		if (from != null && to != null && meters(from, to) < TOO_CLOSE) {
			version = -1;
		} else if (from != null && to != null) {
			for (String[] near : STATIONS) {
				double[] board = point(city, near[1]);
				if (!near[0].equals(city) || meters(from, board) > WALK_LIMIT) {
					continue;
				}
				for (String[] far : STATIONS) {
					double[] alight = point(city, far[1]);
					if (!far[0].equals(city) || near == far || meters(alight, to) > WALK_LIMIT) {
						continue;
					}
					List<Plan> found = new ArrayList<Plan>();
					for (Leg leg : legs(city, near[1], far[1])) {
						Plan p = new Plan();
						p.first = leg;
						found.add(p);
					}
					if (found.size() == 0) {
						found = transfers(city, near[1], far[1], TRANSFER_WALK_LIMIT);
					}
					for (Plan p : found) {
						p.from = from;
						p.walkBefore = (int) meters(from, board);
						p.walkAfter = (int) meters(alight, to);
						plans.add(p);
					}
				}
			}
			plans = sort(city, plans, preference);
			plans = plans.subList(0, Math.min(10, plans.size()));
			version = plans.size();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(version);
		dos.writeInt(plans.size());
		for (Plan p : plans) {
			// the walks: before (metres), the boarding stop's latitude and longitude, ..., after
			String[] walk = { String.valueOf(p.walkBefore), String.valueOf(point(city, p.first.stops().get(p.first.board))[0]),
					String.valueOf(point(city, p.first.stops().get(p.first.board))[1]), "", "", "", "",
					String.valueOf(p.walkAfter) };
			writeRecord(dos, walk);
		}
		dos.writeInt(plans.size());
		for (Plan p : plans) {
			byte[] info = transferInfo(city, p);
			dos.writeInt(info.length);
			dos.write(info);
		}
		// the ends: name, X (longitude), Y (latitude)
		for (String s : new String[] { startName, from == null ? "" : String.valueOf(from[1]),
				from == null ? "" : String.valueOf(from[0]), endName, to == null ? "" : String.valueOf(to[1]),
				to == null ? "" : String.valueOf(to[0]) }) {
			dos.writeUTF(s);
		}
		return queryResult(2, bos.toByteArray());
	}

	/** Two rides on different lines, changing at one stop or at two stops at most walk metres apart. */
	private static List<Plan> transfers(String city, String fromStop, String toStop, int walk) {
		List<Plan> plans = new ArrayList<Plan>();
		for (Leg first : legs(city, fromStop, null)) {
			String change = first.stops().get(first.alight);
			for (Leg second : legs(city, null, toStop)) {
				String boardAt = second.stops().get(second.board);
				double between = meters(point(city, change), point(city, boardAt));
				if (second.line != first.line && between <= walk && !boardAt.equals(fromStop)
						&& !change.equals(toStop)) {
					Plan p = new Plan();
					p.first = first;
					p.second = second;
					p.walkBetween = (int) between;
					plans.add(p);
				}
			}
		}
		return plans;
	}

	/** Sorted by the preference: 1 ride time, 2 transfers then time, 3 walking then time. */
	private static List<Plan> sort(final String city, List<Plan> plans, final int preference) {
		java.util.Collections.sort(plans, new java.util.Comparator<Plan>() {
			public int compare(Plan a, Plan b) {
				int byTransfers = (a.second == null ? 0 : 1) - (b.second == null ? 0 : 1);
				int byWalk = (a.walkBefore + a.walkBetween + a.walkAfter) - (b.walkBefore + b.walkBetween + b.walkAfter);
				int byTime = Double.compare(minutes(city, a), minutes(city, b));
				if (preference == 2 && byTransfers != 0) {
					return byTransfers;
				}
				if (preference == 3 && byWalk != 0) {
					return byWalk;
				}
				return byTime;
			}
		});
		return plans;
	}

	private static double minutes(String city, Plan p) {
		int stops = p.first.alight - p.first.board + (p.second == null ? 0 : p.second.alight - p.second.board);
		return stops * STOP_MINUTES + (p.second == null ? 0 : HEADWAY / 2) + (p.walkBefore + p.walkBetween + p.walkAfter) / 80.0;
	}

	/** BusStopInfo: code, name, the first and the last stop of the direction, index, direction,
	 * planned departure, first and last bus, fare, ticket, ticket text. */
	private static byte[] busStopInfo(Leg leg) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(leg.line[1]);
		dos.writeUTF(leg.line[1]);
		dos.writeUTF(leg.stops().get(0));
		dos.writeUTF(leg.stops().get(0));
		dos.writeUTF(leg.terminal());
		dos.writeInt(-1);
		for (String s : new String[] { leg.direction(), "", leg.line[2], leg.line[3], FARE, "", "" }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}

	/** TransferInfo, the field order of the client's record. */
	private static byte[] transferInfo(String city, Plan p) throws IOException {
		Leg a = p.first, b = p.second;
		String boardStop = a.stops().get(a.board), alightStop = a.stops().get(a.alight);
		String change = b == null ? "" : b.stops().get(b.board);
		String endStop = b == null ? alightStop : b.stops().get(b.alight);
		double[] alightAt = point(city, alightStop), boardAt = point(city, b == null ? boardStop : change);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(b == null ? 0 : 1);
		for (String s : new String[] { b == null ? "" : alightStop, change, "", boardStop, b == null ? "" : alightStop,
				endStop, routeText(a), a.direction() }) {
			dos.writeUTF(s);
		}
		dos.writeInt(a.board + 1);
		dos.writeInt(a.alight + 1);
		for (String s : new String[] { FARE, a.line[2], a.line[3], String.valueOf((int) along(city, a)), a.line[1], "",
				b == null ? "" : routeText(b), b == null ? "" : b.direction() }) {
			dos.writeUTF(s);
		}
		dos.writeInt(b == null ? 0 : b.board + 1);
		dos.writeInt(b == null ? 0 : b.alight + 1);
		for (String s : new String[] { b == null ? "" : FARE, b == null ? "" : b.line[2], b == null ? "" : b.line[3],
				b == null ? "" : String.valueOf((int) along(city, b)), b == null ? "" : b.line[1], "",
				String.valueOf((a.alight - a.board) * STOP_MINUTES),
				b == null ? "" : String.valueOf((b.alight - b.board) * STOP_MINUTES), String.valueOf(boardAt[0]),
				String.valueOf(boardAt[1]), String.valueOf(alightAt[0]), String.valueOf(alightAt[1]) }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}

	private static String routeText(Leg leg) {
		return leg.line[1] + "(" + leg.stops().get(0) + "-" + leg.terminal() + ")";
	}

	private static void writeRecord(DataOutputStream dos, String[] fields) throws IOException {
		ByteArrayOutputStream rec = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(rec);
		for (String s : fields) {
			r.writeUTF(s);
		}
		dos.writeInt(rec.size());
		dos.write(rec.toByteArray());
	}

	/** count, then length and bytes of each item */
	private static byte[] list(List<byte[]> items) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(items.size());
		for (byte[] item : items) {
			dos.writeInt(item.length);
			dos.write(item);
		}
		return bos.toByteArray();
	}

	private static byte[] queryResult(int type, byte[] result) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(type);
		dos.writeInt(result.length);
		dos.write(result);
		return bos.toByteArray();
	}

	/** 51 adds, 52 removes a station board or a start/end pair, 50 only reads; the answer is the favourites. */
	private byte[] favorite(String key, int command, byte[] body) throws IOException {
		synchronized (favorites) {
			if (!favorites.containsKey(key)) {
				favorites.put(key, new ArrayList<String[]>());
				boards.put(key, new ArrayList<byte[]>());
			}
			List<String[]> kept = favorites.get(key);
			List<byte[]> keptBoards = boards.get(key);
			if (command != 50) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
				int version = in.readInt();
				byte[] board = new byte[in.readInt()];
				in.readFully(board);
				byte[] contact = new byte[in.readInt()];
				in.readFully(contact);
				DataInputStream c = new DataInputStream(new ByteArrayInputStream(contact));
				c.readInt();
				String[] pair = { c.readUTF(), c.readUTF() };
				if (version == 1) {
					for (int i = keptBoards.size() - 1; i >= 0; i--) {
						if (boardOf(keptBoards.get(i)).equals(boardOf(board))) {
							keptBoards.remove(i);
						}
					}
					if (command == 51) {
						keptBoards.add(0, board);
					}
				} else {
					for (int i = kept.size() - 1; i >= 0; i--) {
						if (Arrays.equals(kept.get(i), pair)) {
							kept.remove(i);
						}
					}
					if (command == 51) {
						kept.add(pair);
					}
				}
			}
			List<byte[]> items = new ArrayList<byte[]>();
			for (int i = 0; i < kept.size(); i++) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeInt(i + 1);
				for (String s : new String[] { kept.get(i)[0], kept.get(i)[1], "", "", "", "" }) {
					dos.writeUTF(s);
				}
				items.add(bos.toByteArray());
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			for (byte[] section : new byte[][] { list(keptBoards), list(items), list(new ArrayList<byte[]>()) }) {
				dos.writeInt(section.length);
				dos.write(section);
			}
			return bos.toByteArray();
		}
	}

	/** A station board's line (its label up to the "(first → last)" part), direction and station. */
	private static String boardOf(byte[] record) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		in.skipBytes(8);
		int order = in.readInt();
		in.readInt();
		return in.readUTF().split("\\(")[0] + "/" + order + "/" + in.readUTF();
	}

	// ------------------------------------------------------------ feedback, ads and news
	// 77: a message to the operator (ServerRequest: int type, the user's phone id, the text), kept
	// per phone id (the mybus-phoneid header) and answered with the stored record; 151: a page of
	// the user's messages, newest first (SummaryInfo: count = page, index = page size) as a
	// VersionedRecordList of RouteInfo (type, text, reply, time, reply time); 155: the ads of each
	// asked summary (SummaryInfoList; an ad matches rank = count and summary = name) as a
	// ProductInfoList; 1010: the news titles (StationInfoList of StationInfo), the national ones on the
	// operator's address and the city's on the city's; 1011: one news item (IntValue id) with its
	// text; 78: a business contact form (ContactForm: name, phone, company, text), kept and answered
	// with itself.

	/** the message types, in the order of the app's list (R.array.Token) */
	private static final String[] ADVICE_TYPES = { "意见建议", "线路站点", "实时公交", "其它" };
	/** city code ("" for national), id, type label, title, action code, target, text */
	private static final String[][] NEWS = {
			{ "", "101", "资讯", "公交卡充值点调整", "2", "", "<p>部分充值点调整营业时间。</p>" },
			{ "0592", "201", "公告", "1路临时改道", "2", "", "<p>因道路施工，1路临时改道。</p>" },
			{ "0592", "202", "公告", "新开27路", "2", "", "<p>27路自下月起运营。</p>" } };
	/**
	 * rank, summary, id, name, action code, target, city code ("" for national); "{self}" in a target
	 * is this server's address. Action 5 names a screen of the app with its parameters.
	 */
	private static final String[][] ADS = { { "1", "", "11", "乘车有礼", "3", "http://ad.example/ride", "" },
			{ "2", "1路", "12", "1路沿线优惠", "3", "http://ad.example/line1", "0592" },
			{ "1", "", "13", "坐车奖励", "5", "com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity?routes=1路,18路&zhanshu=3", "" },
			{ "1", "", "14", "摇一摇", "5", "com.nordalix.mybus.YaoYiYaoActivity?clickUrl={self}/files/shake.html&comments=摇一摇手机，领取乘车红包", "" },
			{ "1", "", "15", "厦门公交卡优惠", "3", "http://ad.example/card", "0592" } };

	/** the messages kept per phone id: type, text, time */
	private final java.util.Map<String, List<String[]>> advices = new java.util.HashMap<String, List<String[]>>();

	/** the business forms received: name, phone, company, text */
	public final List<String[]> businessForms = new java.util.Vector<String[]>();

	private byte[] operator(String city, int command, byte[] body, boolean national, String phoneId) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		if (command == 78) {
			businessForms.add(new String[] { in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF() });
			return body;
		}
		if (command == 77) {
			int type = in.readInt();
			in.readUTF();
			String[] advice = { ADVICE_TYPES[Math.max(0, Math.min(type, ADVICE_TYPES.length - 1))], in.readUTF(),
					new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()), "", "", "" };
			synchronized (advices) {
				if (!advices.containsKey(phoneId)) {
					advices.put(phoneId, new ArrayList<String[]>());
				}
				advices.get(phoneId).add(advice);
			}
			return adviceRecord(advice);
		}
		if (command == 151) {
			in.readUTF();
			in.readUTF();
			int page = in.readInt(), size = in.readInt();
			List<byte[]> items = new ArrayList<byte[]>();
			synchronized (advices) {
				List<String[]> kept = advices.containsKey(phoneId) ? advices.get(phoneId) : new ArrayList<String[]>();
				for (int i = kept.size() - 1 - page * size; i >= 0 && items.size() < size; i--) {
					items.add(adviceRecord(kept.get(i)));
					kept.get(i)[5] = "";
				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(1);
			dos.write(list(items));
			return bos.toByteArray();
		}
		if (command == 155) {
			String self = base();
			List<byte[]> items = new ArrayList<byte[]>();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				in.readInt();
				String name = in.readUTF();
				in.readUTF();
				int rank = in.readInt();
				in.readInt();
				for (String[] ad : ADS) {
					if (Integer.parseInt(ad[0]) == rank && ad[1].equalsIgnoreCase(name)
							&& ad[6].equals(national ? "" : city)) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						DataOutputStream dos = new DataOutputStream(bos);
						dos.writeInt(Integer.parseInt(ad[2]));
						dos.writeInt(rank);
						// name, detail, summary, address, action code, picture, target
						// the address inside a screen's parameter is URL-encoded, as the screen decodes it
						String target = ad[5].replace("{self}", java.net.URLEncoder.encode(self, "UTF-8"));
						for (String s : new String[] { ad[3], "", ad[1], ad[3], ad[4], self + "/files/ad" + ad[2] + ".png", target }) {
							dos.writeUTF(s);
						}
						items.add(bos.toByteArray());
					}
				}
			}
			return list(items);
		}
		int id = command == 1011 ? in.readInt() : 0;
		List<byte[]> items = new ArrayList<byte[]>();
		for (String[] news : NEWS) {
			if (command == 1011 ? Integer.parseInt(news[1]) == id : news[0].equals(national ? "" : city)) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeInt(Integer.parseInt(news[1]));
				// name (type label), title, text, picture, target, action code, phone, time
				for (String s : new String[] { news[2], news[3], command == 1011 ? news[6] : "", "", news[5], news[4], "0", "0" }) {
					dos.writeUTF(s);
				}
				dos.writeInt(national ? 2 : 0);
				dos.writeUTF("");
				dos.writeUTF("");
				if (command == 1011) {
					return bos.toByteArray();
				}
				items.add(bos.toByteArray());
			}
		}
		return list(items);
	}

	/**
	 * The operator's reply to a phone's message (the latest with the text): listed with it from then
	 * on, and counted by 153 until the list has been read.
	 */
	public void reply(String phoneId, String text, String reply) {
		synchronized (advices) {
			List<String[]> kept = advices.get(phoneId);
			for (int i = kept == null ? -1 : kept.size() - 1; i >= 0; i--) {
				if (kept.get(i)[1].equals(text)) {
					kept.get(i)[3] = reply;
					kept.get(i)[4] = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date());
					kept.get(i)[5] = "1";
					return;
				}
			}
		}
		throw new IllegalArgumentException("没有留言:" + text);
	}

	/** RouteInfo: index, count, type, text, reply, time, reply time */
	private static byte[] adviceRecord(String[] advice) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(0);
		dos.writeInt(0);
		for (String s : new String[] { advice[0], advice[1], advice[3], advice[2], advice[4] }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}


	/** the custom-bus requests (LineDetail) by city and phone */
	private final java.util.Map<String, byte[]> customRequests = new java.util.HashMap<String, byte[]>();
	private int lastCustomRequest = 0;

	private synchronized byte[] customBus(String city, String phone, int command, byte[] body) throws IOException {
		String key = city + "/" + phone;
		byte[] mine = customRequests.get(key);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		if (command == 162) {
			int inCity = 0;
			for (String k : customRequests.keySet()) {
				inCity += k.startsWith(city + "/") ? 1 : 0;
			}
			dos.writeUTF("填写上下班的起点、终点与时间，申请的人多了就开通定制线路");
			dos.writeUTF("本市已有" + inCity + "份定制公交申请");
			dos.writeInt(mine == null ? 0 : 1);
			if (mine != null) {
				dos.writeInt(mine.length);
				dos.write(mine);
			}
			return bos.toByteArray();
		}
		int number = 0;
		int count = 0;
		if (command == 161) {
			// the request keeps its number, a new one gets the next
			number = new DataInputStream(new ByteArrayInputStream(body)).readInt();
			if (number <= 0) {
				number = ++lastCustomRequest;
			}
			byte[] saved = body.clone();
			saved[0] = (byte) (number >>> 24);
			saved[1] = (byte) (number >>> 16);
			saved[2] = (byte) (number >>> 8);
			saved[3] = (byte) number;
			customRequests.put(key, saved);
			count = 1;
		} else {
			String asked = new DataInputStream(new ByteArrayInputStream(body)).readUTF();
			if (mine != null && String.valueOf(new DataInputStream(new ByteArrayInputStream(mine)).readInt()).equals(asked)) {
				customRequests.remove(key);
				count = 1;
			}
		}
		dos.writeUTF("");
		dos.writeUTF("");
		dos.writeInt(count);
		dos.writeInt(number);
		return bos.toByteArray();
	}

	// ------------------------------------------------------------ e-card query, help, ride rewards
	// 2100: a card (SummaryInfo name = card number) as SimpleRecord (code = the number, extra = the
	// balance in fen), nothing for an unknown card; 2101: a page of its records (SummaryInfo index =
	// page, count = page size), newest first, as a StopGroup of StopPoint (name = amount in fen,
	// longitude = time, latitude = merchant); 153: the replies the phone has not read (SummaryInfo
	// count); 1020: the help text (StationInfo, the text in its third string); 172: the lines of the
	// ride-reward campaign (SummaryInfo description, names joined by ",") as a RouteRecordList.

	/** city code, card number, balance in fen */
	private static final String[][] CARDS = { { "0791", "3600000000000001", "2350" },
			{ "0791", "3600000000000002", "0" } };
	/** card number, amount in fen, merchant, time; oldest first */
	private static final String[][] CARD_RECORDS = {
			{ "3600000000000001", "5000", "八一广场充值点", "2026-11-30 08:10:00" },
			{ "3600000000000001", "200", "南昌公交1路", "2026-12-01 07:40:12" },
			{ "3600000000000001", "200", "南昌公交2路", "2026-12-01 18:02:45" },
			{ "3600000000000001", "150", "南昌地铁1号线", "2026-12-02 08:15:30" },
			{ "3600000000000001", "200", "南昌公交1路", "2026-12-03 07:38:01" },
			{ "3600000000000001", "200", "南昌公交1路", "2026-12-04 07:41:19" },
			{ "3600000000000001", "100", "南昌公交5路", "2026-12-05 12:20:00" } };
	/** the help text */
	public static final String HELP = "实时公交：选择线路和站点，查看车辆到站情况。\r\n"
			+ "换乘查询：输入起点和终点，查看乘车方案。\r\n"
			+ "一卡通：输入卡号查询余额和交易记录。\r\n"
			+ "客服电话：12345";

	private byte[] cardsAndMore(String city, int command, byte[] body, String phoneId) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		if (command == 153) {
			int unread = 0;
			synchronized (advices) {
				for (String[] advice : advices.containsKey(phoneId) ? advices.get(phoneId) : new ArrayList<String[]>()) {
					unread += advice[5].equals("1") ? 1 : 0;
				}
			}
			for (String s : new String[] { "", "" }) {
				dos.writeUTF(s);
			}
			dos.writeInt(unread);
			dos.writeInt(0);
			return bos.toByteArray();
		}
		if (command == 1020) {
			dos.writeInt(in.readInt());
			for (String s : new String[] { "帮助", "", HELP, "", "", "", "0", "0" }) {
				dos.writeUTF(s);
			}
			return bos.toByteArray();
		}
		String name = in.readUTF();
		String description = in.readUTF();
		int count = in.readInt(), index = in.readInt();
		if (command == 172) {
			List<byte[]> routes = new ArrayList<byte[]>();
			for (String lineName : description.split(",")) {
				String[] line = findLine(city, lineName.trim());
				if (line == null) {
					continue;
				}
				ByteArrayOutputStream rec = new ByteArrayOutputStream();
				DataOutputStream r = new DataOutputStream(rec);
				r.writeUTF(line[1]);
				r.writeUTF(line[1]);
				List<String> names = stationsOf(line, "1");
				r.writeInt(names.size());
				for (int i = 0; i < names.size(); i++) {
					String[] st = station(city, names.get(i));
					ByteArrayOutputStream one = new ByteArrayOutputStream();
					DataOutputStream o = new DataOutputStream(one);
					// StationRecord: line, stop index, zone, name, latitude, longitude
					o.writeShort(0);
					o.writeShort(i + 1);
					o.writeShort(0);
					o.writeUTF(st[1]);
					o.writeDouble(Double.parseDouble(st[2]));
					o.writeDouble(Double.parseDouble(st[3]));
					r.writeInt(one.size());
					r.write(one.toByteArray());
				}
				routes.add(rec.toByteArray());
			}
			return routes.isEmpty() ? new byte[0] : list(routes);
		}
		for (String[] card : CARDS) {
			if (card[0].equals(city) && card[1].equals(name)) {
				if (command == 2100) {
					for (String s : new String[] { card[1], "", "", card[2] }) {
						dos.writeUTF(s);
					}
					return bos.toByteArray();
				}
				List<String[]> records = new ArrayList<String[]>();
				for (String[] record : CARD_RECORDS) {
					if (record[0].equals(name)) {
						records.add(0, record);
					}
				}
				List<byte[]> page = new ArrayList<byte[]>();
				for (int i = index * count; i >= 0 && i < records.size() && i < (index + 1) * count; i++) {
					ByteArrayOutputStream rec = new ByteArrayOutputStream();
					DataOutputStream r = new DataOutputStream(rec);
					for (String s : new String[] { String.valueOf(i + 1), records.get(i)[1], records.get(i)[3],
							records.get(i)[2] }) {
						r.writeUTF(s);
					}
					page.add(rec.toByteArray());
				}
				dos.writeUTF(name);
				dos.write(list(page));
				return bos.toByteArray();
			}
		}
		return new byte[0];
	}

	/** This server's address. */
	private String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** the shake page its ad opens */
	private static final String SHAKE_PAGE = "<html><body><h3>摇一摇乘车红包</h3><p>本周乘车满5次，可领取2元乘车红包。</p></body></html>";

	/** A 320x80 PNG of one solid colour, the colour from the name (the voucher stand-in's pictures too). */
	public static byte[] picture(String name) throws IOException {
		java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 80,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = picture.createGraphics();
		g.setColor(new java.awt.Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, 320, 80);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(picture, "png", png);
		return png.toByteArray();
	}

	/** /files/: the ads' pictures (adNN.png, one solid colour each) and the pages its ads open. */
	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] body;
		String type;
		if (name.matches("ad\\d+\\.png")) {
			body = picture(name);
			type = "image/png";
		} else if (name.equals("shake.html")) {
			body = SHAKE_PAGE.getBytes("UTF-8");
			type = "text/html; charset=utf-8";
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
