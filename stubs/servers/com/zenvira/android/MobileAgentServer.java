/*
 * Stand-in for the analytics server that MessageSender posts to,
 * http://<MobileAnalytics.serverUrl>/MobileAgentServer/Message/{parse,error,feedback}.action: it keeps every
 * message it receives under its action ("parse": sessions and events, "error": crashes,
 * "feedback": the user's feedback) and answers 200.
 */
package com.zenvira.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileAgentServer {
	private final HttpServer server;
	private final Map<String, List<String>> received = new HashMap<String, List<String>>();

	public MobileAgentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/MobileAgentServer/Message/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/MobileAgentServer/Message/".length());
			int status = 404;
			if (name.equals("parse.action") || name.equals("error.action") || name.equals("feedback.action")) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try (InputStream in = exchange.getRequestBody()) {
					in.transferTo(body);
				}
				messages(name.substring(0, name.indexOf('.'))).add(body.toString("UTF-8"));
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
	}

	/** host:port, the form of MobileAnalytics.setServerUrl. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public synchronized List<String> messages(String action) {
		List<String> list = received.get(action);
		if (list == null) {
			list = java.util.Collections.synchronizedList(new ArrayList<String>());
			received.put(action, list);
		}
		return list;
	}

	public void stop() {
		server.stop(0);
	}
}
