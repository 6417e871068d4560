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
 * in its address) with a RecordCollection of BusLineRecord. For the shell it answers 88 (station
 * data version check: the version and the city's station names), 141 (line data version check:
 * the version and the city's lines) and counts the uses that 101 reports.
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
	/** version of the station and line data it holds */
	public static final String DATA_VERSION = "1.0";
	/** uses reported by command 101: the function's name and how often */
	public final java.util.Map<String, Integer> uses = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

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
				String use = new DataInputStream(new ByteArrayInputStream(body)).readUTF();
				uses.merge(use, 1, Integer::sum);
				data = new byte[0];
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
		return lineRecords(found);
	}

	/**
	 * InfoItem: type, title, sort order, status, code, url, image, description (the data version),
	 * then the station names (StringListData), no places (GeoPlaceList) and the enabled flag.
	 */
	private static byte[] stationData(String city) throws IOException {
		List<String> names = new ArrayList<String>();
		for (String[] line : LINES) {
			for (String station : Arrays.asList(line).subList(5, line.length)) {
				if (line[0].equals(city) && !names.contains(station)) {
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
		List<String[]> found = new ArrayList<String[]>();
		for (String[] line : LINES) {
			if (line[0].equals(city)) {
				found.add(line);
			}
		}
		byte[] lines = lineRecords(found);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(DATA_VERSION);
		dos.writeInt(lines.length);
		dos.write(lines);
		return bos.toByteArray();
	}

	private static byte[] lineRecords(List<String[]> found) throws IOException {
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
}
