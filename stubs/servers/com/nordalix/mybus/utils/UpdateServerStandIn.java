package com.nordalix.mybus.utils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's download server (AppUtil2.downloadBaseUrl, …/dl/) on 127.0.0.1: serves
 * the version file Ver.json built from the version and the open cities it holds, and the package
 * MyBus.apk.
 */
public final class UpdateServerStandIn {
	private final HttpServer http;

	/** cities: name and flag pairs, e.g. {"厦门", "1"} */
	public UpdateServerStandIn(int versionCode, String versionName, String[][] cities) throws Exception {
		JSONArray open = new JSONArray();
		for (String[] city : cities) {
			open.put(new JSONObject().put("city", city[0]).put("flag", city[1]));
		}
		final byte[] version = new JSONObject().put("VersionCode", versionCode).put("VersionName", versionName)
				.put("Cities", open).toString().getBytes("UTF-8");
		final byte[] apk = ("MyBus " + versionName).getBytes("UTF-8");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/dl/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = path.endsWith("/Ver.json") ? version : path.endsWith("/MyBus.apk") ? apk : null;
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		http.start();
	}

	/** The address to use as AppUtil2.downloadBaseUrl. */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/dl/";
	}

	public void stop() {
		http.stop(0);
	}
}
