/*
 * Stand-in for the video-ad server of com.brinevik.ad.AdConfig (a plain ad service): lists the ads
 * it holds under a new play sequence (queryAdvertList.jo), serves their video files and keeps the
 * play start and finish reports the ad screen posts (notifyToPlay.jo, notifyPlayFinish.jo).
 */
package com.brinevik.ad;

import com.melvenia.common.PortalServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
	private final HttpServer server;
	private final Map<String, byte[]> videos = new LinkedHashMap<String, byte[]>();
	private final Map<String, Integer> durations = new HashMap<String, Integer>();
	private final List<Map<String, String>> starts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final List<Map<String, String>> finishes = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private int sequence = 0;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base of the three AdConfig addresses: http://127.0.0.1:port/advert/interfaces/ */
	public String interfaces() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/advert/interfaces/";
	}

	/** Holds an ad: its video and its length in milliseconds. */
	public synchronized void put(String advertId, int duration, byte[] video) {
		videos.put(advertId, video);
		durations.put(advertId, duration);
	}

	/** Reports of ads started, as posted (serviceId, sequence, advertId, ...). */
	public List<Map<String, String>> starts() {
		return starts;
	}

	/** Reports of ads ended, with their status. */
	public List<Map<String, String>> finishes() {
		return finishes;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/ad/")) {
			synchronized (this) {
				body = videos.get(path.substring(4));
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
		} else if (path.endsWith("/queryAdvertList.jo")) {
			body = list().getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/notifyToPlay.jo") || path.endsWith("/notifyPlayFinish.jo")) {
			Map<String, String> form = PortalServer.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			(path.endsWith("/notifyToPlay.jo") ? starts : finishes).add(form);
			body = "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private synchronized String list() {
		StringBuilder sb = new StringBuilder("{\"code\":\"0\",\"result\":{\"sequence\":\"" + (++sequence) + "\",\"adList\":[");
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/";
		boolean first = true;
		for (String id : videos.keySet()) {
			sb.append(first ? "" : ",").append("{\"advertId\":\"").append(id).append("\",\"accessUrl\":\"")
					.append(base).append(id).append("\",\"duration\":").append(durations.get(id)).append('}');
			first = false;
		}
		return sb.append("]}}").toString();
	}
}
