package com.nordalix.mybus;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the account servers on 127.0.0.1: the operator's xmapi.jsp (AppUtil2.xmApiUrl, a
 * form POST with a "target" and an XML answer, JSON for newspush) and the password-login page
 * MyPhone/LoginClientInterFace (LoginRequestRunnable.loginUrl, a GET answered with three
 * DataOutput UTF strings: a label, the user's name and a result code, 5 logged in, 4 wrong
 * password, 3 no such user, 2 no password). Accounts, SMS codes and the SMS sent live in memory;
 * the pushed news are the few items it holds.
 */
public final class AccountServerStandIn {

	/** mobile, user name, sex, password, session */
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	/** the last code sent to each mobile */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** every SMS sent: mobile and text */
	public final List<String[]> sentSms = new ArrayList<String[]>();
	private final Random random = new Random();
	private final HttpServer http;

	/** id, title, address of the page; pushed to the city 0592 */
	private static final String[][] PUSHED_NEWS = { { "301", "轮渡码头夜班船加开", "http://news.example/301" },
			{ "302", "环岛路周末交通管制", "http://news.example/302" } };

	public AccountServerStandIn() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/MyBusServer/xmapi.jsp", this::xmapi);
		http.createContext("/MyPhone/LoginClientInterFace", this::passwordLogin);
		http.start();
	}

	/** The address to use as AppUtil2.xmApiUrl. */
	public String xmApiUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/MyBusServer/xmapi.jsp";
	}

	/** The address to use as LoginRequestRunnable.loginUrl. */
	public String loginUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/MyPhone/LoginClientInterFace";
	}

	/** An account made without the SMS round, as an earlier registration would leave it. */
	public synchronized void addAccount(String mobile, String userName, String sex, String password) {
		accounts.put(mobile, new String[] { mobile, userName, sex, password, "" });
	}

	/** The account of the mobile: mobile, user name, sex, password, session; null if none. */
	public synchronized String[] account(String mobile) {
		return accounts.get(mobile);
	}

	public void stop() {
		http.stop(0);
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return values;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static void answer(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static String xml(String code, String... fields) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><code>" + code + "</code>");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			sb.append('<').append(fields[i]).append('>').append(fields[i + 1]).append("</").append(fields[i]).append('>');
		}
		return sb.append("</response>").toString();
	}

	private void xmapi(HttpExchange ex) throws IOException {
		Map<String, String> in = form(read(ex.getRequestBody()));
		String target = String.valueOf(in.get("target"));
		if (target.equals("newspush")) {
			try {
				answer(ex, "application/json; charset=UTF-8", newsPush(in).getBytes("UTF-8"));
			} catch (JSONException e) {
				throw new IOException(e);
			}
			return;
		}
		String reply;
		synchronized (this) {
			if (target.equals("login")) {
				reply = login(in.get("username"), in.get("password"));
			} else if (target.equals("sendrandcode")) {
				reply = sendCode(in.get("mobile"), false);
			} else if (target.equals("findpwd")) {
				reply = sendCode(in.get("mobile"), true);
			} else if (target.equals("register")) {
				reply = register(in);
			} else if (target.equals("changepwd")) {
				reply = changePassword(in);
			} else if (target.equals("modifyinfo")) {
				reply = modifyInfo(in);
			} else {
				reply = xml("-2005", "detail", "不支持的请求");
			}
		}
		answer(ex, "text/xml; charset=UTF-8", reply.getBytes("UTF-8"));
	}

	private String login(String mobile, String password) {
		String[] a = accounts.get(mobile);
		if (a == null || !a[3].equals(password)) {
			return xml("-1002", "detail", "用户名或密码错误");
		}
		a[4] = Long.toHexString(random.nextLong());
		return xml("1001", "sessionid", a[4], "username", a[1], "sex", a[2], "mobile", a[0]);
	}

	private String sendCode(String mobile, boolean mustExist) {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return xml("-2003", "detail", "手机号码格式不正确");
		}
		if (mustExist && !accounts.containsKey(mobile)) {
			return xml("-2001", "detail", "该手机号尚未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		sentSms.add(new String[] { mobile, "您的验证码是" + code });
		return xml("1001", "result", "验证码已发送", "detail", "验证码已发送");
	}

	/** The code sent to the mobile is used up by a good match. */
	private boolean codeMatches(String mobile, String code) {
		if (code == null || !code.equals(codes.get(mobile))) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	private String register(Map<String, String> in) {
		String mobile = in.get("mobile");
		if (accounts.containsKey(mobile)) {
			return xml("-1003", "detail", "该手机号已注册");
		}
		if (!codeMatches(mobile, in.get("smscode"))) {
			return xml("-2009", "detail", "验证码错误");
		}
		accounts.put(mobile, new String[] { mobile, in.get("username"), in.get("sex"), in.get("password"), "" });
		return xml("1001", "detail", "注册成功");
	}

	private String changePassword(Map<String, String> in) {
		String mobile = in.get("mobile"), password = in.get("password");
		if (mobile == null || mobile.equals("")) {
			return xml("-2001");
		}
		if (password == null || password.equals("")) {
			return xml("-2000");
		}
		if (password.length() < 6) {
			return xml("-2004");
		}
		if (!accounts.containsKey(mobile) || !codeMatches(mobile, in.get("randCode"))) {
			return xml("-2009");
		}
		accounts.get(mobile)[3] = password;
		return xml("1001");
	}

	/** The account of the session takes the new name and sex; a new mobile needs the code sent to it. */
	private String modifyInfo(Map<String, String> in) {
		String session = in.get("sessionid"), mobile = in.get("mobile");
		String[] a = null;
		for (String[] each : accounts.values()) {
			if (!each[4].equals("") && each[4].equals(session)) {
				a = each;
			}
		}
		if (mobile == null || mobile.equals("")) {
			return xml("-2001");
		}
		if (!mobile.matches("1\\d{10}")) {
			return xml("-2003");
		}
		if (a == null) {
			return xml("-2008");
		}
		if (!mobile.equals(a[0])) {
			if (accounts.containsKey(mobile) || !codeMatches(mobile, in.get("randCode"))) {
				return xml("-2009");
			}
			accounts.remove(a[0]);
			a[0] = mobile;
			accounts.put(mobile, a);
		}
		a[1] = in.get("username");
		a[2] = in.get("sex");
		return xml("1001");
	}

	private static String newsPush(Map<String, String> in) throws JSONException {
		JSONArray list = new JSONArray();
		int num = Integer.parseInt(in.containsKey("num") ? in.get("num") : "3");
		for (int i = 0; i < PUSHED_NEWS.length && i < num; i++) {
			JSONObject item = new JSONObject();
			item.put("id", Integer.parseInt(PUSHED_NEWS[i][0]));
			item.put("title", PUSHED_NEWS[i][1]);
			item.put("url", PUSHED_NEWS[i][2]);
			list.put(item);
		}
		JSONObject result = new JSONObject();
		result.put("list", list);
		JSONObject reply = new JSONObject();
		reply.put("code", "1001");
		reply.put("result", result);
		return reply.toString();
	}

	private void passwordLogin(HttpExchange ex) throws IOException {
		Map<String, String> in = form(String.valueOf(ex.getRequestURI().getRawQuery()));
		String password = in.get("password"), code;
		String[] a;
		synchronized (this) {
			a = accounts.get(in.get("username"));
		}
		if (password == null || password.equals("") || password.equals("null")) {
			code = "2";
		} else if (a == null) {
			code = "3";
		} else if (!a[3].equals(password)) {
			code = "4";
		} else {
			code = "5";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeUTF("LoginClientInterFace");
		dos.writeUTF(a == null ? "" : a[1]);
		dos.writeUTF(code);
		answer(ex, "application/octet-stream", out.toByteArray());
	}
}
