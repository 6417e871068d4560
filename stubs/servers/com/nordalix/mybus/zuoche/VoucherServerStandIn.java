package com.nordalix.mybus.zuoche;

import com.melvenia.common.PortalServer;
import com.nordalix.mybus.network.CityServerStandIn;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ride-reward vouchers server (ZuoCheDianZiQuanActivity.baseUrl, /Vouchers/...) on
 * 127.0.0.1. It holds the vouchers of the campaign's lines (those CityServerStandIn's 172 lists for
 * 0592) and answers in JSON (code "0" for done, desc, data): DJQListAction the vouchers of a city
 * and line; DJQSendAction a phone's claim of one, recorded with its own number and time, refused for
 * no phone, an unknown voucher, one the phone already holds or one none of is left; DJQRecordAction
 * the phone's claims in the city, newest first (code "1" for none). /Vouchers/images/ serves each
 * voucher's picture.
 */
public final class VoucherServerStandIn {

	/** city code, line, prd_id, type, name, valid from, valid to, how many there are */
	private static final String[][] VOUCHERS = {
			{ "0592", "1路", "DJQ0101", "1", "1路乘车奖励 1元代金券", "2026-12-01", "2027-02-28", "100" },
			{ "0592", "18路", "DJQ1801", "1", "18路乘车奖励 2元代金券", "2026-12-01", "2027-02-28", "100" },
			{ "0592", "18路", "DJQ1802", "2", "18路乘车奖励 鼓浪屿船票八折券", "2026-12-01", "2027-01-31", "1" },
			{ "0591", "1路", "DJQ0191", "1", "1路乘车奖励 1元代金券", "2026-12-01", "2027-02-28", "50" } };

	private final HttpServer http;
	/** the claims: voucher row, phone, qid, mlog_no, time received */
	private final List<Object[]> claims = new ArrayList<Object[]>();

	public VoucherServerStandIn() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/Vouchers/", this::handle);
		http.start();
	}

	/** The address to use as ZuoCheDianZiQuanActivity.baseUrl. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			if (path.startsWith("/Vouchers/images/")) {
				body = CityServerStandIn.picture(path);
				type = "image/png";
			} else {
				body = answer(path.substring("/Vouchers/".length()), PortalServer.parse(ex.getRequestURI().getRawQuery()))
						.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private synchronized JSONObject answer(String action, Map<String, String> q) throws Exception {
		String city = q.get("citycode"), phone = q.get("userphone");
		JSONArray data = new JSONArray();
		if (action.equals("DJQListAction")) {
			for (String[] v : VOUCHERS) {
				if (v[0].equals(city) && v[1].equals(q.get("line_name"))) {
					data.put(new JSONObject().put("djq_name", v[4]).put("line_name", v[1]).put("prd_id", v[2])
							.put("type", v[3]).put("start_time", v[5]).put("end_time", v[6])
							.put("url", url() + "/Vouchers/images/" + v[2] + ".png"));
				}
			}
			return reply(data, "该线路暂无电子券");
		}
		if (action.equals("DJQRecordAction")) {
			for (int i = claims.size() - 1; i >= 0; i--) {
				Object[] c = claims.get(i);
				String[] v = (String[]) c[0];
				if (v[0].equals(city) && c[1].equals(phone)) {
					data.put(new JSONObject().put("djq_name", v[4]).put("line_name", v[1]).put("prd_id", v[2])
							.put("mbl_no", c[1]).put("qid", c[2]).put("mlog_no", c[3])
							.put("receive_tm", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) c[4]))
							.put("ttxn_dt", new SimpleDateFormat("yyyyMMdd").format((Date) c[4]))
							.put("start_time", v[5]).put("end_time", v[6]));
				}
			}
			return reply(data, "没有领取记录");
		}
		if (!action.equals("DJQSendAction")) {
			throw new IllegalArgumentException(action);
		}
		String[] voucher = null;
		for (String[] v : VOUCHERS) {
			if (v[0].equals(city) && v[1].equals(q.get("line_name")) && v[2].equals(q.get("prd_id"))
					&& v[3].equals(q.get("type"))) {
				voucher = v;
			}
		}
		int taken = 0;
		boolean held = false;
		for (Object[] c : claims) {
			taken += c[0] == voucher ? 1 : 0;
			held |= c[0] == voucher && c[1].equals(phone);
		}
		String refused = phone == null || phone.isEmpty() ? "请先登录" : voucher == null ? "没有该电子券"
				: held ? "您已领取过该电子券" : taken >= Integer.parseInt(voucher[7]) ? "该电子券已领完" : null;
		if (refused != null) {
			return new JSONObject().put("code", "1").put("desc", refused).put("data", data);
		}
		claims.add(new Object[] { voucher, phone, String.format("Q%s%06d", voucher[2], taken + 1),
				String.format("%08d", claims.size() + 1), new Date() });
		return new JSONObject().put("code", "0").put("desc", "领取成功").put("data", data);
	}

	/** code "0" with the data, or code "1" and the reason when there is none. */
	private static JSONObject reply(JSONArray data, String none) throws Exception {
		return new JSONObject().put("code", data.length() > 0 ? "0" : "1").put("desc", data.length() > 0 ? "" : none)
				.put("data", data);
	}
}
