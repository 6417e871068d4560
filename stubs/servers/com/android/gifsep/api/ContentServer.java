package com.android.gifsep.api;

import com.android.gifsep.base64.CryptoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the MMS SDK's content server (RequestParams.baseUrl) and its picture host
 * (ImageUrls.imageUrl, UrlConfig.recommendLocationUrl, under /images/). It issues cryptogram keys
 * (also, with code 280530, to a request that carries none it knows),
 * reads the encrypted "{'head':…,'body':…}" requests of ServerApi and answers, encrypted with the
 * caller's key, from the templates it holds: the featured page 1001 (a promotion place and a
 * recommendation place), place 2001 whose recommendation is category 3001, and that category's
 * templates page by page, and two pictures for any theme of the long editor. Pictures are one
 * small GIF.
 */
public final class ContentServer {
	public static final int PAGE = 1001;
	public static final int PLACE = 2001;
	public static final String CATEGORY = "3001";
	/** A 1x1 GIF. */
	public static final byte[] GIF = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff,
			(byte) 0xff, (byte) 0xff, 0, 0, 0, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2,
			2, 'D', 1, 0, ';' };

	private final HttpServer server;
	private final Map<String, String> keys = new ConcurrentHashMap<String, String>();
	/** The category's templates: id, mojiImgId, type ("0" text on picture, "2" finished picture), text property. */
	private final List<String[]> templates = new ArrayList<String[]>();

	public ContentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Adds a template to category 3001. */
	public ContentServer template(String id, String mojiImgId, String type, String property) {
		templates.add(new String[] { id, mojiImgId, type, property });
		return this;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] reply;
		if (path.startsWith("/images/")) {
			reply = GIF;
		} else if (path.equals("/client/cryptogramkey")) {
			reply = newKey("000000").toString().getBytes("UTF-8");
		} else if (keys.get(String.valueOf(ex.getRequestHeaders().getFirst("cryptogramId"))) == null) {
			// an unknown key: a new one, in plain text, for the client to store and ask again
			reply = newKey("280530").toString().getBytes("UTF-8");
		} else {
			String key = keys.get(ex.getRequestHeaders().getFirst("cryptogramId"));
			try {
				reply = CryptoUtil.encrypt(answer(path, body(ex, key)).toString(), key).getBytes("UTF-8");
			} catch (Exception e) {
				ex.sendResponseHeaders(400, -1);
				ex.close();
				return;
			}
		}
		ex.sendResponseHeaders(200, reply.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply);
		}
	}

	private JsonObject newKey(String code) {
		String id = UUID.randomUUID().toString();
		keys.put(id, UUID.randomUUID().toString());
		JsonObject json = ok();
		json.addProperty("code", code);
		json.addProperty("cryptogramId", id);
		json.addProperty("cryptogramKey", keys.get(id));
		return json;
	}

	/** The request's body fields: the "get" query or the "post" form field, decrypted, values URL-decoded. */
	private static Map<String, String> body(HttpExchange ex, String key) throws Exception {
		String sealed;
		if ("POST".equals(ex.getRequestMethod())) {
			sealed = field(read(ex.getRequestBody()), "post");
		} else {
			sealed = field(ex.getRequestURI().getRawQuery(), "get");
		}
		JsonReader reader = new JsonReader(new StringReader(CryptoUtil.decrypt(sealed, key)));
		reader.setLenient(true);
		JsonObject body = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("body");
		Map<String, String> fields = new HashMap<String, String>();
		for (String name : body.keySet()) {
			fields.put(name, URLDecoder.decode(body.get(name).getAsString(), "UTF-8"));
		}
		return fields;
	}

	private static String field(String form, String name) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		throw new IllegalArgumentException("no " + name);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private JsonObject answer(String path, Map<String, String> body) {
		if (path.equals("/client/page") && String.valueOf(PAGE).equals(body.get("id"))) {
			return page();
		}
		if (path.equals("/client/place") && String.valueOf(PLACE).equals(body.get("id"))) {
			JsonObject json = ok();
			JsonArray places = new JsonArray();
			places.add(place(PLACE, false));
			json.addProperty("places", places.toString());
			return json;
		}
		if (path.equals("/resource/category/imagesBycategoryIdForPage") && CATEGORY.equals(body.get("categoryId"))) {
			int page = Integer.parseInt(body.get("currentPage"));
			int size = Integer.parseInt(body.get("pageRecorders"));
			JsonArray images = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(page * size, templates.size()); i++) {
				images.add(image(templates.get(i)));
			}
			JsonObject json = ok();
			json.add("images", images);
			return json;
		}
		if (path.equals("/resource/image/imageExt")) {
			// a theme of the long editor: two pictures of its own
			JsonArray pictures = new JsonArray();
			for (int i = 1; i <= 2; i++) {
				JsonObject picture = new JsonObject();
				picture.addProperty("id", body.get("mojiId") + i);
				picture.addProperty("groupId", body.get("mojiId"));
				picture.addProperty("imageName", "p" + i + ".gif");
				pictures.add(picture);
			}
			JsonObject json = ok();
			json.add("message", pictures);
			return json;
		}
		JsonObject json = new JsonObject();
		json.addProperty("code", "404000");
		json.addProperty("message", "no such resource");
		return json;
	}

	private static JsonObject ok() {
		JsonObject json = new JsonObject();
		json.addProperty("code", "000000");
		json.addProperty("message", "ok");
		return json;
	}

	private static JsonObject page() {
		JsonObject page = new JsonObject();
		page.addProperty("pageId", PAGE);
		for (String name : new String[] { "pageLayout", "pageDescript", "pageAccessUrl", "pageCreateTime", "pageModifyTime" }) {
			page.addProperty(name, "");
		}
		page.addProperty("pageTitle", "精品");
		JsonArray places = new JsonArray();
		places.add(place(PLACE - 1, true));
		places.add(place(PLACE, false));
		page.add("viewPlaceList", places);
		JsonArray pages = new JsonArray();
		pages.add(page);
		JsonObject json = ok();
		json.add("pages", pages);
		return json;
	}

	/** A place holding either one promotion or one recommendation of category 3001. */
	private static JsonObject place(int id, boolean promotion) {
		JsonObject place = new JsonObject();
		place.addProperty("placeId", id);
		for (String name : new String[] { "placeTitle", "placeDescript", "placeShowLimit", "placeAccessUrl",
				"placeCreateTime", "placeModifyTime" }) {
			place.addProperty(name, "");
		}
		JsonArray list = new JsonArray();
		JsonObject item = new JsonObject();
		String kind = promotion ? "popularize" : "recommend";
		for (String name : new String[] { "Name", "Descript", "CreateTime", "ModifyTime", "LinkUrl", "Place" }) {
			item.addProperty(kind + name, "");
		}
		item.addProperty(kind + "Banner", "banner" + id + ".jpg");
		if (promotion) {
			item.addProperty("popularizeLinkUrl", "qtt://open?placeid=" + PLACE);
		} else {
			item.addProperty("recommendId", id);
			item.addProperty("recommendType", 4);
			JsonArray relations = new JsonArray();
			JsonObject relation = new JsonObject();
			relation.addProperty("categoryId", CATEGORY);
			for (String name : new String[] { "categoryName", "categoryDesc", "categoryTreeRelation",
					"categoryCreateTime", "categoryModifyTime" }) {
				relation.addProperty(name, "");
			}
			relations.add(relation);
			item.add("relationList", relations);
		}
		list.add(item);
		place.add(promotion ? "resPopularizeList" : "resRecommendList", list);
		place.add(promotion ? "resRecommendList" : "resPopularizeList", new JsonArray());
		return place;
	}

	private static JsonObject image(String[] template) {
		JsonObject image = new JsonObject();
		for (String name : new String[] { "accessUrl", "fileName", "filePath", "fileSize", "fileType", "oldImgId",
				"sort", "status" }) {
			image.addProperty(name, "");
		}
		image.addProperty("id", template[0]);
		image.addProperty("mojiImgId", template[1]);
		image.addProperty("type", template[2]);
		image.addProperty("property", template[3]);
		image.addProperty("createTime", "2015-01-01 10:00:00");
		image.addProperty("modifyTime", "2015-01-01 10:00:00");
		return image;
	}
}
