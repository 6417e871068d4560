package com.brinofen.op.ws.auth;

import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.MD5;
import com.caucho.hessian.server.HessianSkeleton;
import com.brinevik.framwork.encrypt.AESUtils;
import com.melvenia.loginsdk.util.ParamConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the login SDK's server (UrlConfig.BASE_SERVICE, "ClientOP"): serves
 * IUserAuthHandler over Hessian/HTTP at hessian/UserAuthService and the protocol page, on
 * 127.0.0.1. Accounts (phone or email with password), verification codes, SMS login flags and the
 * messages it sends (SMS and mail) are kept in memory. Requests are checked against the app
 * registry (md5 of app id, app key and timestamp) and read with the project's own user key.
 */
public class UserAuthServer implements IUserAuthHandler {

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_SECRET";

	private final Map<String, String> apps = new HashMap<String, String>();
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private final Map<String, String> flags = new ConcurrentHashMap<String, String>();
	private final List<String[]> outbox = new ArrayList<String[]>();
	private final Random random = new Random();
	private int visitors;
	private HttpServer http;

	/** Starts on a free port of 127.0.0.1 and points the SDK's setting at it. */
	public static UserAuthServer start() throws IOException {
		final UserAuthServer server = new UserAuthServer();
		server.apps.put(APP_ID, APP_KEY);
		final HessianSkeleton skeleton = new HessianSkeleton(server, IUserAuthHandler.class);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.http.createContext("/ClientOP/hessian/UserAuthService", ex -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				skeleton.invoke(ex.getRequestBody(), out);
			} catch (Exception e) {
				throw new IOException(e);
			}
			reply(ex, "x-application/hessian", out.toByteArray());
		});
		server.http.createContext("/ClientOP/protocol.html", ex -> reply(ex, "text/html; charset=utf-8",
				"<html><body><h3>用户协议</h3><p>注册即表示同意本协议。</p></body></html>".getBytes("UTF-8")));
		server.http.start();
		System.setProperty("com.melvenia.loginsdk.util.UrlConfig.BASE_SERVICE",
				"http://127.0.0.1:" + server.http.getAddress().getPort() + "/ClientOP/");
		return server;
	}

	private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	public void stop() {
		http.stop(0);
	}

	public void addAccount(String account, String password) {
		passwords.put(account, password);
	}

	/** An SMS that reached the server's uplink number (the SMS login flag). */
	public void receiveSms(String fromPhone, String text) {
		flags.put(text, fromPhone);
	}

	/** The last SMS or mail sent to that phone or address, or null. */
	public synchronized String lastMessageTo(String to) {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			if (outbox.get(i)[0].equals(to)) {
				return outbox.get(i)[1];
			}
		}
		return null;
	}

	private synchronized void send(String to, String text) {
		outbox.add(new String[] { to, text });
	}

	@Override
	public String execute(String method, HashMap p) {
		if (!ParamConfig.LOGIN_CHECK_TIME.equals(method)) {
			String appKey = apps.get(p.get("app_id"));
			Object ts = p.get("timestamp");
			if (appKey == null || !(ts instanceof Long)
					|| !MD5.getInstance().getMD532(p.get("app_id") + appKey + ts).equals(p.get("md5str"))) {
				return json(1, "应用校验失败");
			}
			if (Math.abs(System.currentTimeMillis() - (Long) ts) > 10 * 60 * 1000) {
				return json(1, "请求已过期");
			}
		}
		switch (method) {
		case ParamConfig.LOGIN_CHECK_TIME:
			return json(0, "", "systemTimeMillis", System.currentTimeMillis());
		case ParamConfig.LOGIN_USER_PWD: {
			String user = decrypt(p, "user_key");
			String password = passwords.get(user);
			if (password == null) {
				return json(1, "账号不存在");
			}
			return password.equals(decrypt(p, "password")) ? loggedIn(user) : json(1, "密码错误");
		}
		case ParamConfig.LOGIN_AUTO:
		case ParamConfig.LOGIN_AUTO_WAP: {
			String phone = flags.remove(p.get("only_flag"));
			if (phone == null) {
				return json(1, "未收到登录短信");
			}
			if (!passwords.containsKey(phone)) {
				passwords.put(phone, newCode());
			}
			return loggedIn(phone);
		}
		case ParamConfig.LOGIN_VISITOR: {
			String id = (String) p.get("anonymous_id");
			synchronized (this) {
				return json(0, "", "anonymous_id", id == null || id.isEmpty() ? "visitor" + (++visitors) : id);
			}
		}
		case ParamConfig.LOGIN_GET_VER_CODE: {
			String phone = decrypt(p, "user_key");
			int type = (Integer) p.get("type");
			if (type == 2 && passwords.containsKey(phone)) {
				return json(1, "该手机号已注册");
			}
			if (type == 3 && !passwords.containsKey(phone)) {
				return json(1, "该手机号未注册");
			}
			String code = newCode();
			codes.put(phone, code);
			send(phone, "您的验证码为" + code);
			return json(0, "");
		}
		case ParamConfig.LOGIN_CHECK_VER_CODE:
			return p.get("vertification_code") != null && p.get("vertification_code").equals(codes.get(p.get("user_key")))
					? json(0, "") : json(1, "验证码错误");
		case ParamConfig.LOGIN_REGISTER: {
			String phone = decrypt(p, "user_key");
			if (!useCode(phone, (String) p.get("validate_code"))) {
				return json(1, "验证码错误");
			}
			if (passwords.putIfAbsent(phone, decrypt(p, "password")) != null) {
				return json(1, "该手机号已注册");
			}
			return json(0, "注册成功");
		}
		case ParamConfig.REGISTER_BY_EMAIL: {
			String email = decrypt(p, "email");
			if (passwords.putIfAbsent(email, decrypt(p, "password")) != null) {
				return json(1, "该邮箱已注册");
			}
			send(email, "欢迎注册, 您的账号为" + email);
			return json(0, "", "tips", "注册成功, 请用" + email + "登录");
		}
		case ParamConfig.LOGIN_GETBACK_PWD: {
			String phone = decrypt(p, "user_key");
			if (!useCode(phone, decrypt(p, "validate_code"))) {
				return json(1, "验证码错误");
			}
			passwords.put(phone, decrypt(p, "new_password"));
			return json(0, "密码已重置");
		}
		case ParamConfig.LOGIN_GETBACK_EMAIL_PWD: {
			String email = decrypt(p, "email");
			if (!passwords.containsKey(email)) {
				return json(1, "该邮箱未注册");
			}
			String password = newCode();
			passwords.put(email, password);
			send(email, "您的新密码为" + password);
			return json(0, "", "tips", "新密码已发送至" + email);
		}
		case ParamConfig.LOGIN_MODIFY_PWD: {
			String user = decrypt(p, "user_key");
			String password = passwords.get(user);
			if (password == null || !password.equals(decrypt(p, "old_password"))) {
				return json(1, "原密码错误");
			}
			passwords.put(user, decrypt(p, "new_password"));
			return json(0, "密码修改成功");
		}
		case "getImgVerificationCode": {
			String code = newCode().substring(0, 4);
			return json(0, "", "vcode", code, "vimg", image(code));
		}
		default:
			return json(1, "不支持的方法: " + method);
		}
	}

	private boolean useCode(String phone, String code) {
		return code != null && codes.remove(phone, code);
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private String loggedIn(String user) {
		return json(0, "", "mobile_num", user, "encry_password",
				AESUtils.encrypt(EncryptManager.getUserKey(), passwords.get(user)));
	}

	private static String decrypt(Map p, String key) {
		return AESUtils.decrypt(EncryptManager.getUserKey(), (String) p.get(key));
	}

	private static String json(int code, String msg, Object... fields) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("msg", msg);
		for (int i = 0; i < fields.length; i += 2) {
			map.put((String) fields[i], fields[i + 1]);
		}
		try {
			return new ObjectMapper().writeValueAsString(map);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The code drawn in a 3x5 dot font, scaled 4 times, as Base64 PNG. */
	private static String image(String code) {
		String[] font = { "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
				"111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };
		BufferedImage img = new BufferedImage(code.length() * 16 + 4, 24, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < code.length(); i++) {
			String glyph = font[code.charAt(i) - '0'];
			for (int dot = 0; dot < 15; dot++) {
				for (int k = 0; k < 16 && glyph.charAt(dot) == '1'; k++) {
					img.setRGB(4 + i * 16 + dot % 3 * 4 + k % 4, 2 + dot / 3 * 4 + k / 4, 0xFFFFFF);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
