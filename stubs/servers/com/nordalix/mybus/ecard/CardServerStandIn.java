/*
 * Stand-in for the e-card recharge server (AppUtil2.hcCardServerUrl, ".../HCYKTCZ"): the order
 * API (/api?optype=01..04), the campaign interface (/MyBusActivityInterface) and the payment pages
 * (/RechargeServlet, /HeRechargeServlet). It keeps the recharge orders it is given, per card; a
 * card write (01) is granted for an unfinished order with a MAC2 that it signs with a key of the
 * project's own (the real key is not in the tree); 03 marks the order recharged. The payment pages
 * answer unpaid, as a billing stand-in does. Started on 127.0.0.1 (free port) by the tests.
 */
package com.nordalix.mybus.ecard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardServerStandIn {
	/** MAC key of the project's own */
	private static final String MAC_KEY = "stand-in-card-key";

	/** an order: card, amount in fen, recharged or not */
	public static final class Order {
		final String cardId;
		final String cost;
		volatile boolean recharged;
		volatile String posSeq = "";

		Order(String cardId, String cost) {
			this.cardId = cardId;
			this.cost = cost;
		}
	}

	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Set<String> enrolled = ConcurrentHashMap.newKeySet();
	private int posCounter = 0;
	private final HttpServer http;

	public CardServerStandIn() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** The address to use as AppUtil2.hcCardServerUrl. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/HCYKTCZ";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void addOrder(String orderId, String cardId, String cost) {
		orders.put(orderId, new Order(cardId, cost));
	}

	private synchronized String handle(String path, Map<String, String> q) throws Exception {
		JSONObject reply = new JSONObject();
		if (path.endsWith("/api")) {
			String op = q.get("optype");
			if ("04".equals(op)) {
				JSONArray list = new JSONArray();
				for (Map.Entry<String, Order> e : orders.entrySet()) {
					Order o = e.getValue();
					if (!o.recharged && o.cardId.equals(q.get("cardid"))) {
						list.put(new JSONObject().put("orderid", e.getKey()).put("cardid", o.cardId)
								.put("cost", o.cost).put("createdate", "20260101").put("recharged", "0"));
					}
				}
				reply.put("orders", list);
			} else if ("01".equals(op)) {
				Order o = orders.get(q.get("orderid"));
				if (o == null || o.recharged || !o.cardId.equals(q.get("cardid"))) {
					reply.put("result", "0").put("msg", "无效的订单");
				} else {
					String reqTime = "20260101120000";
					o.posSeq = String.format("%08d", ++posCounter);
					reply.put("result", "1").put("reqtime", reqTime).put("posseq", o.posSeq)
							.put("mac2", mac(q.get("cardid") + q.get("amt") + q.get("rand") + reqTime));
				}
			} else if ("03".equals(op)) {
				Order o = orders.get(q.get("orderid"));
				if (o != null && o.posSeq.equals(q.get("posseq"))) {
					o.recharged = true;
				}
				reply.put("result", "1");
			} else {
				reply.put("result", "1");
			}
		} else if (path.endsWith("/MyBusActivityInterface")) {
			String card = q.get("cardno");
			if ("enroll".equals(q.get("isdo"))) {
				enrolled.add(card);
				reply.put("userstate", "true").put("msg", "报名成功");
			} else {
				reply.put("isenro", String.valueOf(enrolled.contains(card))).put("drawer", "0").put("msg", "");
			}
		} else {
			return "<html><body>订单未支付</body></html>";
		}
		return reply.toString();
	}

	private static String mac(String data) throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-256").digest((MAC_KEY + data).getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(String.format("%02X", d[i]));
		}
		return sb.toString();
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		byte[] body;
		int status = 200;
		try {
			body = handle(ex.getRequestURI().getPath(), q).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
