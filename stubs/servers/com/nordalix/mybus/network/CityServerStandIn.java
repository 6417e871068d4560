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
 */
public final class CityServerStandIn {

	/** city code, line name, first and last bus, company, then the stations in order */
	private static final String[][] LINES = {
			{ "0592", "1路", "06:00", "22:00", "厦门公交", "厦门大学", "中山公园", "火车站" },
			{ "0592", "2路", "06:30", "21:30", "厦门公交", "轮渡", "中山公园", "火车站" },
			{ "0592", "27路", "06:10", "21:00", "厦门公交", "软件园", "火车站" },
			{ "0591", "1路", "06:00", "22:30", "福州公交", "福州站", "中山公园", "五一广场" } };

	private final HttpServer http;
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
			lastCommand = command;
			String city = cityOf(ex.getRequestHeaders().getFirst("attachs"));
			byte[] data;
			if (command == 30) {
				data = linesThrough(city, stationOf(body));
			} else if (command == 146 || command == 145 || command == 51 || command == 52) {
				data = transfer(city, command, body);
			} else if (command == 77 || command == 78 || command == 151 || command == 155 || command == 1010 || command == 1011) {
				data = operator(city, command, body, ex.getRequestURI().getPath().startsWith("/Operator/"),
						ex.getRequestHeaders().getFirst("mybus-phoneid"));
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
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(found.size());
		for (String[] line : found) {
			ByteArrayOutputStream rec = new ByteArrayOutputStream();
			DataOutputStream r = new DataOutputStream(rec);
			// code, name, start, end, first, last, interval, company, remark, extra
			for (String s : new String[] { line[1], line[1], line[5], line[line.length - 1], line[2], line[3],
					"10分钟", line[4], "", "" }) {
				r.writeUTF(s);
			}
			dos.writeInt(rec.size());
			dos.write(rec.toByteArray());
		}
		return bos.toByteArray();
	}

	// ------------------------------------------------------------ station-to-station and transfer
	// 146: the trip search. Request PlanRecord (start name, lat, lng, end name, lat, lng as UTF,
	// then the int preference 1 fastest, 2 fewest transfers, 3 least walking). Between two stations
	// the answer is a QueryResult of type 1 (the direct lines, RecordList2 of BusStopInfo) or else
	// type 3 (one-transfer plans, ScheduleList of TransferInfo); between places (coordinates given,
	// or a name that is no station) type 2, a CityDataRecord of plans from the stops within walking
	// distance, with version -1 when the two points are too close and 0 when there is no plan.
	// 145: real-time data of lines at a stop (RecordList of AccountRecord: line, direction,
	// stop in the note or the list's label) as a LineInfoList with the buses before the stop.
	// 51/52: add or remove a start/end favourite (VersionedPayload with a ContactInfo), answered
	// with the city's favourites (ContactInfoList).

	/** city code, station, latitude, longitude */
	private static final String[][] STATION_POINTS = {
			{ "0592", "厦门大学", "24.4380", "118.0960" }, { "0592", "中山公园", "24.4600", "118.0880" },
			{ "0592", "火车站", "24.4690", "118.1150" }, { "0592", "轮渡", "24.4520", "118.0700" },
			{ "0592", "软件园", "24.4900", "118.1800" }, { "0591", "福州站", "26.1100", "119.3200" },
			{ "0591", "中山公园", "26.0900", "119.3000" }, { "0591", "五一广场", "26.0800", "119.3050" } };
	private static final String FARE = "1元";
	/** metres: the longest walk to or from a stop, between the stops of a transfer, and the
	 * shortest trip worth a plan */
	private static final int WALK_LIMIT = 1000, TRANSFER_WALK_LIMIT = 500, TOO_CLOSE = 300;
	/** minutes between departures and from one stop to the next */
	private static final int HEADWAY = 10, STOP_MINUTES = 3;

	/** the favourites kept per city */
	private final java.util.Map<String, List<String[]>> favorites = new java.util.HashMap<String, List<String[]>>();

	private byte[] transfer(String city, int command, byte[] body) throws IOException {
		if (command == 146) {
			return plan(city, body);
		}
		if (command == 145) {
			return realtime(city, body);
		}
		return favorite(city, command, body);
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

		String direction() {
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
		for (String[] p : STATION_POINTS) {
			if (p[0].equals(city) && p[1].equals(station)) {
				return new double[] { Double.parseDouble(p[2]), Double.parseDouble(p[3]) };
			}
		}
		return null;
	}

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

	private static List<String[]> linesOf(String city) {
		List<String[]> lines = new ArrayList<String[]>();
		for (String[] line : LINES) {
			if (line[0].equals(city)) {
				lines.add(line);
			}
		}
		return lines;
	}

	/** Every ride in the city from a stop near (or at) from to a stop near (or at) to. */
	private static List<Leg> legs(String city, String fromStop, String toStop) {
		List<Leg> legs = new ArrayList<Leg>();
		for (String[] line : linesOf(city)) {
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
			for (String[] near : STATION_POINTS) {
				double[] board = point(city, near[1]);
				if (!near[0].equals(city) || meters(from, board) > WALK_LIMIT) {
					continue;
				}
				for (String[] far : STATION_POINTS) {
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
		for (String s : new String[] { startName, from == null ? "" : String.valueOf(from[0]),
				from == null ? "" : String.valueOf(from[1]), endName, to == null ? "" : String.valueOf(to[0]),
				to == null ? "" : String.valueOf(to[1]) }) {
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

	/** BusStopInfo: code, name, the line's first stop, its direction, index, direction key, planned
	 * departure, first and last bus, fare, ticket, ticket text. */
	private static byte[] busStopInfo(Leg leg) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(leg.line[1]);
		dos.writeUTF(leg.line[1]);
		dos.writeUTF(leg.stops().get(0));
		dos.writeUTF(leg.stops().get(0));
		dos.writeUTF(leg.direction());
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
		return leg.line[1] + "(" + leg.stops().get(0) + "-" + leg.direction() + ")";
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

	/**
	 * LineInfo for each asked line at its stop: the stop's level (1 = the first stop of the
	 * direction), first and last bus, the next departure, the buses before the stop (a bus leaves
	 * the first stop every HEADWAY minutes and needs STOP_MINUTES a stop; code 1 at a stop, 2 on the
	 * way to it) and the stop's latitude and longitude. An address that is no direction is taken as
	 * the stop, in both directions when the record is enabled.
	 */
	private byte[] realtime(String city, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		int count = in.readInt();
		List<String[]> asked = new ArrayList<String[]>();
		for (int i = 0; i < count; i++) {
			byte[] rec = new byte[in.readInt()];
			in.readFully(rec);
			DataInputStream r = new DataInputStream(new ByteArrayInputStream(rec));
			asked.add(new String[] { r.readUTF(), r.readUTF(), String.valueOf(r.readBoolean()), r.readUTF() });
		}
		String label = in.readUTF();
		java.util.Calendar now = java.util.Calendar.getInstance();
		int minute = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE);
		List<byte[]> infos = new ArrayList<byte[]>();
		for (String[] a : asked) {
			for (String[] line : linesOf(city)) {
				if (!line[1].equals(a[0])) {
					continue;
				}
				boolean byDirection = a[1].equals(new Leg(line, true, 0, 0).direction())
						|| a[1].equals(new Leg(line, false, 0, 0).direction());
				for (boolean forward : new boolean[] { true, false }) {
					Leg whole = new Leg(line, forward, 0, 0);
					List<String> stops = whole.stops();
					String stop = a[1];
					if (byDirection) {
						if (!a[1].equals(whole.direction())) {
							continue;
						}
						stop = a[3].equals("") ? label : a[3];
					} else if (!forward && !a[2].equals("true")) {
						continue;
					}
					if (stops.indexOf(stop) != -1) {
						infos.add(lineInfo(city, whole, stops.indexOf(stop) + 1, minute));
					}
				}
			}
		}
		return list(infos);
	}

	private static byte[] lineInfo(String city, Leg whole, int level, int minute) throws IOException {
		String[] line = whole.line;
		List<String> stops = whole.stops();
		double[] at = point(city, stops.get(level - 1));
		int first = toMinute(line[2]), last = toMinute(line[3]);
		List<byte[]> buses = new ArrayList<byte[]>();
		String next = "";
		for (int d = first; d <= last; d += HEADWAY) {
			int m = minute - d;
			if (m < 0) {
				if (next.equals("")) {
					next = String.format("%02d:%02d", d / 60, d % 60);
				}
				continue;
			}
			int busLevel = m % STOP_MINUTES == 0 ? 1 + m / STOP_MINUTES : 2 + m / STOP_MINUTES;
			if (busLevel > level) {
				continue;
			}
			double[] p = point(city, stops.get(busLevel - 1));
			ByteArrayOutputStream bus = new ByteArrayOutputStream();
			DataOutputStream b = new DataOutputStream(bus);
			b.writeUTF(stops.get(busLevel - 1));
			b.writeUTF(m % STOP_MINUTES == 0 ? "1" : "2");
			b.writeInt(busLevel);
			b.writeDouble(p[0]);
			b.writeDouble(p[1]);
			b.writeDouble(at[0]);
			b.writeDouble(at[1]);
			b.writeUTF(stops.get(busLevel - 1));
			b.writeUTF("");
			buses.add(bus.toByteArray());
		}
		StringBuilder names = new StringBuilder(), lats = new StringBuilder(), lngs = new StringBuilder();
		for (String s : stops) {
			double[] p = point(city, s);
			names.append(names.length() == 0 ? "" : ",").append(s);
			lats.append(lats.length() == 0 ? "" : ",").append(p[0]);
			lngs.append(lngs.length() == 0 ? "" : ",").append(p[1]);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		for (String s : new String[] { line[1], whole.direction(), String.valueOf(level), whole.direction(), line[2], line[3],
				next }) {
			dos.writeUTF(s);
		}
		byte[] busList = list(buses);
		dos.writeInt(busList.length);
		dos.write(busList);
		for (String s : new String[] { String.valueOf(at[0]), String.valueOf(at[1]), "", FARE, "", "", names.toString(),
				lats.toString(), lngs.toString(), next, String.valueOf(level) }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}

	private static int toMinute(String time) {
		String[] hm = time.split(":");
		return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
	}

	/** 51 adds, 52 removes the start/end pair; the answer is the city's favourites. */
	private byte[] favorite(String city, int command, byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		in.readInt();
		in.skipBytes(in.readInt());
		byte[] contact = new byte[in.readInt()];
		in.readFully(contact);
		DataInputStream c = new DataInputStream(new ByteArrayInputStream(contact));
		c.readInt();
		String[] pair = { c.readUTF(), c.readUTF() };
		synchronized (favorites) {
			List<String[]> kept = favorites.get(city);
			if (kept == null) {
				kept = new ArrayList<String[]>();
				favorites.put(city, kept);
			}
			for (int i = kept.size() - 1; i >= 0; i--) {
				if (Arrays.equals(kept.get(i), pair)) {
					kept.remove(i);
				}
			}
			if (command == 51) {
				kept.add(pair);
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
			return list(items);
		}
	}

	// ------------------------------------------------------------ feedback, ads and news
	// 77: a message to the operator (ServerRequest: int type, the user's phone id, the text), kept
	// per phone id (the mybus-phoneid header) and answered with the stored record; 151: a page of
	// the user's messages, newest first (SummaryInfo: count = page, index = page size) as a
	// VersionedRecordList of RouteInfo (type, text, reply, time, reply time); 155: the ads of each
	// asked summary (SummaryInfoList; an ad matches rank = count and summary = name) as a
	// ProductInfoList; 1010: the news titles (StationList2 of StationInfo), the national ones on the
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
	/** rank, summary, id, name, action code, target */
	private static final String[][] ADS = { { "1", "", "11", "乘车有礼", "3", "http://ad.example/ride" },
			{ "2", "1路", "12", "1路沿线优惠", "3", "http://ad.example/line1" } };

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
					new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()) };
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
				}
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(1);
			dos.write(list(items));
			return bos.toByteArray();
		}
		if (command == 155) {
			List<byte[]> items = new ArrayList<byte[]>();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				in.readInt();
				String name = in.readUTF();
				in.readUTF();
				int rank = in.readInt();
				in.readInt();
				for (String[] ad : ADS) {
					if (Integer.parseInt(ad[0]) == rank && ad[1].equalsIgnoreCase(name)) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						DataOutputStream dos = new DataOutputStream(bos);
						dos.writeInt(Integer.parseInt(ad[2]));
						dos.writeInt(rank);
						// name, detail, summary, address, action code, picture, target
						for (String s : new String[] { ad[3], "", ad[1], ad[3], ad[4], "", ad[5] }) {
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

	/** RouteInfo: index, count, type, text, reply, time, reply time */
	private static byte[] adviceRecord(String[] advice) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(0);
		dos.writeInt(0);
		for (String s : new String[] { advice[0], advice[1], "", advice[2], "" }) {
			dos.writeUTF(s);
		}
		return bos.toByteArray();
	}

}
