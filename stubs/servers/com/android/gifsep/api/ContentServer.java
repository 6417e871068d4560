package com.android.gifsep.api;

import com.android.gifsep.base64.CryptoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the MMS SDK's content server (RequestParams.baseUrl) and its picture host
 * (ImageUrls.imageUrl, UrlConfig.recommendLocationUrl, under /images/). It issues cryptogram keys
 * (also, with code 280530, to a request that carries none it knows),
 * reads the encrypted "{'head':…,'body':…}" requests of ServerApi and answers, encrypted with the
 * caller's key, from the templates it holds: the featured page 1001 (a promotion place and a
 * recommendation place), place 2001 whose recommendation is category 3001, the places of page
 * 1014, the category tree (root 1: type 3000, whose sub-category is 3001), category 3001's
 * templates page by page (by image type when asked), one of them a theme of the long editor
 * (extType "1") with two pictures of its own. It serves the pictures it holds (a small GIF of one
 * colour each: the templates' thumbnails and GIFs, the banners, the theme's pictures) by path, 404
 * for others. For the send pipeline it holds which senders have the monthly package (only those
 * pass the package check), what a send costs without it, which senders must answer a picture
 * code, and the send orders it took.
 */
public final class ContentServer {
	public static final int PAGE = 1001;
	public static final int PLACE = 2001;
	public static final String CATEGORY = "3001";
	/** A picture of the kind the stand-in serves: 30x38, one colour. */
	public static final byte[] GIF = gif(0xf0a030);

	private final HttpServer server;
	private final Map<String, String> keys = new ConcurrentHashMap<String, String>();
	/**
	 * Category 3001's templates: id, mojiImgId, type ("0" text on picture, "2" finished picture), text
	 * property, extType ("1" a theme of the long editor).
	 */
	private static final String[][] TEMPLATES = { { "11", "501", "2", "", "0" }, { "12", "502", "0", "", "0" },
			{ "13", "503", "0", "", "0" }, { "14", "504", "2", "", "0" }, { "15", "505", "0", "", "1" } };
	/** The category tree: parent id, id, name. */
	private static final String[][] CATEGORIES = { { "1", "3000", "节日" }, { "3000", CATEGORY, "生日" } };
	/** Pictures by path. */
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

	public ContentServer() throws IOException {
		int colour = 0x3070c0;
		for (String[] template : TEMPLATES) {
			pictures.put("/images/" + template[1] + "/150188.jpg", gif(colour += 0x201008));
			pictures.put("/images/" + template[1] + "/300376.gif", gif(colour));
			if ("1".equals(template[4])) {
				for (int i = 1; i <= 2; i++) {
					pictures.put("/images/" + template[1] + "/225282/p" + i + ".gif", gif(colour += 0x081020));
				}
			}
		}
		pictures.put("/images/banner" + (PLACE - 1) + ".jpg", gif(0xe04040));
		pictures.put("/images/banner" + PLACE + ".jpg", gif(0x40a040));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** A 30x38 GIF of one colour. */
	private static byte[] gif(int rgb) {
		BufferedImage image = new BufferedImage(30, 38, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 30; x++) {
			for (int y = 0; y < 38; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "gif", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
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
			reply = pictures.get(path);
			if (reply == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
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
		JsonObject request = JsonParser.parseReader(reader).getAsJsonObject();
		JsonObject body = request.getAsJsonObject("body");
		Map<String, String> fields = new HashMap<String, String>();
		if (request.getAsJsonObject("head").has("serviceId")) {
			fields.put("head.serviceId", request.getAsJsonObject("head").get("serviceId").getAsString());
		}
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

	private JsonObject answer(String path, Map<String, String> body) throws Exception {
		if (path.equals("/message/validate") || path.equals("/user/paymentReminder") || path.equals("/message/addsendorder")) {
			return send(path, body);
		}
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
		if (path.equals("/client/getPlacesByPageId") && "1014".equals(body.get("pageId"))) {
			JsonObject place = new JsonObject();
			place.addProperty("placeId", String.valueOf(PLACE));
			place.addProperty("placeTitle", "热门");
			JsonArray places = new JsonArray();
			places.add(place);
			JsonObject json = ok();
			json.add("place", places);
			return json;
		}
		if (path.equals("/resource/category")) {
			// the sub-categories of parentId
			JsonArray children = new JsonArray();
			for (String[] category : CATEGORIES) {
				if (category[0].equals(body.get("parentId"))) {
					JsonObject child = new JsonObject();
					for (String name : new String[] { "categoryBanner", "createTime", "desc", "modifyTime", "treeRelation" }) {
						child.addProperty(name, "");
					}
					child.addProperty("id", category[1]);
					child.addProperty("name", category[2]);
					child.addProperty("status", "1");
					child.addProperty("leaf", CATEGORY.equals(category[1]) ? "1" : "0");
					children.add(child);
				}
			}
			JsonObject json = ok();
			json.addProperty("message", children.toString());
			return json;
		}
		if (path.equals("/resource/category/imagesBycategoryIdForPage") && CATEGORY.equals(body.get("categoryId"))) {
			int page = Integer.parseInt(body.get("currentPage"));
			int size = Integer.parseInt(body.get("pageRecorders"));
			List<String[]> templates = new ArrayList<String[]>();
			for (String[] template : TEMPLATES) {
				if (body.get("imageType") == null || body.get("imageType").equals(template[2])) {
					templates.add(template);
				}
			}
			JsonArray images = new JsonArray();
			for (int i = (page - 1) * size; i < Math.min(page * size, templates.size()); i++) {
				images.add(image(templates.get(i)));
			}
			JsonObject json = ok();
			json.add("images", images);
			return json;
		}
		if (path.equals("/resource/image/imageExt")) {
			// a theme of the long editor: the pictures it holds under the theme's id
			JsonArray themePictures = new JsonArray();
			for (int i = 1; pictures.containsKey("/images/" + body.get("mojiId") + "/225282/p" + i + ".gif"); i++) {
				JsonObject picture = new JsonObject();
				picture.addProperty("id", body.get("mojiId") + i);
				picture.addProperty("groupId", body.get("mojiId"));
				picture.addProperty("imageName", "p" + i + ".gif");
				themePictures.add(picture);
			}
			JsonObject json = ok();
			json.add("message", themePictures);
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
		image.addProperty("extType", template[4]);
		image.addProperty("createTime", "2015-01-01 10:00:00");
		image.addProperty("modifyTime", "2015-01-01 10:00:00");
		return image;
	}

	/** The key ServerApi encrypts phone numbers with (its SECRET_KEY). */
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";
	/** What one MMS to one number costs without the package, in yuan. */
	private static final BigDecimal PRICE = new BigDecimal("0.30");
	private final Set<String> subscribers = ConcurrentHashMap.newKeySet();
	private final Set<String> unverified = ConcurrentHashMap.newKeySet();
	/** Picture codes issued: sequence -> { sender, answer }. */
	private final Map<String, String[]> captchas = new ConcurrentHashMap<String, String[]>();
	/** Sender -> { serviceId, serviceKey }. */
	private final Map<String, String[]> services = new ConcurrentHashMap<String, String[]>();
	/** Send orders taken: { sender, receivers }. */
	public final List<String[]> orders = new CopyOnWriteArrayList<String[]>();
	private final Random random = new Random();

	/** The sender has the monthly package: its sends cost nothing. */
	public ContentServer subscriber(String number) {
		subscribers.add(number);
		return this;
	}

	/** The sender must answer a picture code before it sends again. */
	public ContentServer captcha(String number) {
		unverified.add(number);
		return this;
	}

	/** The answer to the picture code of a sequence. */
	public String answer(String validSeq) {
		return captchas.get(validSeq)[1];
	}

	private JsonObject send(String path, Map<String, String> body) throws Exception {
		if (path.equals("/user/paymentReminder")) {
			String caller = CryptoUtil.decrypt(body.get("callingMdn"), SECRET_KEY);
			int count = CryptoUtil.decrypt(body.get("calledMdns"), SECRET_KEY).split(",").length;
			JsonObject json = ok();
			if (subscribers.contains(caller)) {
				json.addProperty("costPrice", "0.00");
				json.addProperty("message", "您已订购彩漫包月，本次发送免费");
				return json;
			}
			String cost = PRICE.multiply(BigDecimal.valueOf(count)).setScale(2).toPlainString();
			json.addProperty("costPrice", cost);
			json.addProperty("message", "本次发送" + count + "条，资费" + cost + "元");
			JsonObject offer = new JsonObject();
			offer.addProperty("id", "9001");
			offer.addProperty("name", "彩漫包月");
			offer.addProperty("descript", "包月期间发送免费");
			offer.addProperty("price", "5");
			offer.addProperty("status", "1");
			json.add("cmwyb", offer);
			return json;
		}
		if (path.equals("/message/addsendorder")) {
			for (Map.Entry<String, String[]> service : services.entrySet()) {
				String key = service.getValue()[1];
				if (service.getValue()[0].equals(body.get("head.serviceId"))
						&& service.getKey().equals(URLDecoder.decode(CryptoUtil.decrypt(body.get("send_mdn"), key), "UTF-8"))) {
					orders.add(new String[] { service.getKey(),
							URLDecoder.decode(CryptoUtil.decrypt(body.get("receive_mdn"), key), "UTF-8") });
					JsonObject result = new JsonObject();
					result.addProperty("resultCode", "000000");
					result.addProperty("resultMessage", "ok");
					JsonObject json = ok();
					json.add("result", result);
					json.addProperty("mms_order_id", String.valueOf(orders.size()));
					return json;
				}
			}
			JsonObject json = new JsonObject();
			json.addProperty("code", "200401");
			json.addProperty("message", "用户未认证");
			return json;
		}
		// /message/validate: a picture code answered, or the sender's quota
		String sender = CryptoUtil.decrypt(body.get("verify_mdn"), SECRET_KEY);
		if (!body.get("validSeq").isEmpty()) {
			String[] issued = captchas.remove(body.get("validSeq"));
			if (issued == null || !issued[0].equals(sender) || !issued[1].equals(body.get("validCode"))) {
				return captcha(sender, "验证码错误");
			}
			unverified.remove(sender);
		} else if (!"month".equals(body.get("validateType")) && unverified.contains(sender)) {
			return captcha(sender, "请输入图形验证码");
		} else if ("month".equals(body.get("validateType")) && !subscribers.contains(sender)) {
			// the package can't be ordered here: the check refuses whoever hasn't it
			JsonObject json = new JsonObject();
			json.addProperty("code", "200504");
			json.addProperty("message", "您尚未订购彩漫包月");
			return json;
		}
		if (!services.containsKey(sender)) {
			services.put(sender, new String[] { UUID.randomUUID().toString(), UUID.randomUUID().toString() });
		}
		JsonObject json = ok();
		json.addProperty("serviceId", services.get(sender)[0]);
		json.addProperty("serviceKey", services.get(sender)[1]);
		return json;
	}

	/** A new picture code for the sender: four digits drawn as segments in a PNG, in Base64. */
	private JsonObject captcha(String sender, String message) throws IOException {
		String answer = String.format("%04d", random.nextInt(10000));
		String seq = UUID.randomUUID().toString();
		captchas.put(seq, new String[] { sender, answer });
		// segments a..g of each digit: x, y, width, height on a 6x11 cell
		int[][] segments = { { 0, 0, 6, 1 }, { 5, 0, 1, 6 }, { 5, 5, 1, 6 }, { 0, 10, 6, 1 }, { 0, 5, 1, 6 },
				{ 0, 0, 1, 6 }, { 0, 5, 6, 1 } };
		int[] digits = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
		BufferedImage image = new BufferedImage(44, 15, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 4; i++) {
			for (int s = 0; s < 7; s++) {
				if ((digits[answer.charAt(i) - '0'] & (1 << s)) != 0) {
					int[] r = segments[s];
					for (int x = r[0]; x < r[0] + r[2]; x++) {
						for (int y = r[1]; y < r[1] + r[3]; y++) {
							image.setRGB(3 + i * 10 + x, 2 + y, 0xffffff);
						}
					}
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		JsonObject json = new JsonObject();
		json.addProperty("code", "200501");
		json.addProperty("message", message);
		json.addProperty("validSeq", seq);
		json.addProperty("validImgTxt", Base64.getEncoder().encodeToString(png.toByteArray()));
		return json;
	}
}
