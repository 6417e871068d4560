/*
 * Stand-in for the e-card recharge server (AppUtil2.hcCardServerUrl, ".../HCYKTCZ"): the order
 * API (/api?optype=01..04), the campaign interface (/MyBusActivityInterface) and the payment pages
 * (/RechargeServlet, /HeRechargeServlet). It keeps the recharge orders, per card: a payment page
 * opens an order for its card and amount and answers unpaid, as a billing stand-in does (the
 * page's address then names the order, TermSsn); only a test's own addOrder gives a paid order. A
 * card write (01) is granted for a paid, unfinished order of that card and amount, with a MAC2
 * that it signs with a key of the project's own; 02 (the write failed) grants it again for the
 * same posseq; 03 (written, with the card's TAC) marks the order recharged. Any mismatch of order,
 * card, amount or posseq is refused (result 0 and msg). Started on 127.0.0.1 (free port).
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
		volatile boolean paid;
		volatile String posSeq = "";
		volatile String reqTime = "";
		volatile String mac2 = "";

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

	/** A paid order of the card (cost in fen), as a test sets it. */
	public synchronized void addOrder(String orderId, String cardId, String cost) {
		orders.put(orderId, new Order(cardId, cost));
		orders.get(orderId).paid = true;
	}

	/** Why the order does not fit the request, or null when it does. */
	private static String mismatch(Order o, Map<String, String> q, boolean byAmount) {
		if (o == null || !o.cardId.equals(q.get("cardid"))) {
			return "无效的订单";
		}
		if (o.recharged) {
			return "订单已充值";
		}
		if (!o.paid) {
			return "订单未支付";
		}
		String amt = q.get("amt");
		if (byAmount && (amt == null || amt.length() < 16 || !amt.substring(8, 16).matches("\\d+")
				|| Integer.parseInt(amt.substring(8, 16)) != Integer.parseInt(o.cost))) {
			return "充值金额与订单不符";
		}
		return null;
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
			} else {
				Order o = orders.get(q.get("orderid"));
				String refused = "01".equals(op) || "02".equals(op) ? mismatch(o, q, true)
						: "03".equals(op) ? mismatch(o, q, false) : "不支持的操作";
				if (refused == null && !"01".equals(op)
						&& (o.posSeq.equals("") || !o.posSeq.equals(q.get("posseq")))) {
					refused = "流水号不符";
				}
				if (refused == null && "03".equals(op) && (q.get("tac") == null || q.get("tac").equals(""))) {
					refused = "缺少TAC";
				}
				if (refused != null) {
					reply.put("result", "0").put("msg", refused);
				} else if ("03".equals(op)) {
					o.recharged = true;
					reply.put("result", "1").put("orderid", q.get("orderid")).put("posseq", o.posSeq);
				} else {
					if ("01".equals(op)) {
						o.reqTime = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
						o.posSeq = String.format("%08d", ++posCounter);
						o.mac2 = mac(q.get("cardid") + q.get("amt") + q.get("rand") + o.reqTime);
					}
					reply.put("result", "1").put("reqtime", o.reqTime).put("posseq", o.posSeq).put("mac2", o.mac2);
				}
			}
		} else if (path.endsWith("/MyBusActivityInterface")) {
			String card = q.get("cardno");
			if ("enroll".equals(q.get("isdo"))) {
				enrolled.add(card);
				reply.put("userstate", "true").put("msg", "报名成功");
			} else {
				reply.put("isenro", String.valueOf(enrolled.contains(card))).put("drawer", "0").put("msg", "");
			}
		} else if (q.get("TermSsn") == null) {
			// a new order for the card, unpaid; its page names it
			String orderId = String.format("2026%08d", orders.size() + 1);
			Order o = new Order(q.get("cardid"), String.valueOf(Integer.parseInt(q.get("cost")) * 100));
			orders.put(orderId, o);
			return "redirect:" + path + "?TermSsn=" + orderId;
		} else {
			Order o = orders.get(q.get("TermSsn"));
			return "<html><body>订单" + q.get("TermSsn") + (o != null && o.paid ? "已支付" : "未支付") + "</body></html>";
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
			String answer = handle(ex.getRequestURI().getPath(), q);
			if (answer.startsWith("redirect:")) {
				ex.getResponseHeaders().set("Location", answer.substring(9));
				status = 302;
			}
			body = answer.getBytes(StandardCharsets.UTF_8);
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
