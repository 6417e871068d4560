/*
 * Sends one binary POST command to the server and hands the reply to a PacketListener. The
 * constructor captures the command and the current city code, and run calls sendRequest, which
 * adds identity headers, a JSON attachs header and a per-host cookie. It writes the command frame,
 * follows a path change by sending again, and reads a framed reply. Static fields hold phone ids,
 * network state and the cookie table shared by all tasks. Any failure, or a city change during the
 * request, sets redirected, and run then calls onStatus instead of onData.
 */
package com.nordalix.mybus.network;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ByteSerializable;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.mapsearch.MapSearchActivity;
import com.nordalix.mybus.utils.PayloadEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public final class HttpRequestTask implements Runnable {
	/**
	 * Sentinel value meaning no phone id; the id getters and the header code compare against it.
	 */
	public static String unsetPhoneId = "00000000000";
	public static String phoneId = unsetPhoneId;
	public static String extraPhoneInfo = "";
	public static String protocolVersion = "1";
	public static String mobileNumber = "";
	public static String pushToken = "";
	public static String primaryPhoneId = unsetPhoneId;
	public static String secondaryPhoneId = unsetPhoneId;
	public static String imei = "";
	public static ConnectivityManager connectivityManager = null;
	public static String handsetType = "";

	/**
	 * These URLs can be overridden through system properties.
	 */
	public static String msisdnUrl = System.getProperty("com.nordalix.mybus.network.HttpRequestTask.msisdnUrl", "http://203.0.113.10:9004/wapuid/spi/getmsisdn.do");
	public static String cityUrl = System.getProperty("com.nordalix.mybus.network.HttpRequestTask.cityUrl", "http://portal.transit.example/mybus.jsp");
	/**
	 * Written by PhoneRedirectHandler while it follows redirects and read back by
	 * fetchRedirectPhone.
	 */
	static String redirectPhone = unsetPhoneId;
	/**
	 * Parallel static vectors: cookieHosts[i] is a scheme-and-host prefix, and cookies[i] is the
	 * last set-cookie value received from it.
	 */
	private static Vector<String> cookieHosts;
	private static Vector<Object> cookies;
	private String url;
	private int command;
	private ByteSerializable body;
	private PacketListener callback;
	/**
	 * Index of the matched host in cookieHosts, set by findCookie; -1 means no entry yet.
	 */
	private int cookieIndex;
	private int responseCode;
	private String cityCode = "";
	private HttpURLConnection connection = null;
	private DataInputStream input = null;
	private DataOutputStream output = null;
	// 是否需要重定向
	private boolean redirected = false;

	/**
	 * Only stores the request and warns of a missing network; nothing is sent until run. The
	 * broadcast goes out only when MainTabHostActivity.instance exists.
	 */
	public HttpRequestTask(String url, int command, ByteSerializable body,
			PacketListener callback) {
		this.url = url;
		this.command = command;
		this.body = body;
		this.callback = callback;
		this.cityCode = AppUtil2.cityCode;
		if (cookieHosts == null) {
			cookieHosts = new Vector<String>();
		}
		if (cookies == null) {
			cookies = new Vector<Object>();
		}
		try {
			if (MainTabHostActivity.instance != null
					&& !isNetworkAvailable()) {
				Intent broadcast = new Intent(AppUtil2.dataCommExceptionAction);
				MainTabHostActivity.instance.sendBroadcast(broadcast);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Prefers phoneId, then secondaryPhoneId, and otherwise returns the sentinel.
	 */
	public static String getPhoneId() {
		String pi = unsetPhoneId;

		if (!phoneId.equals(unsetPhoneId)) {
			pi = phoneId;
		} else {

			if (!secondaryPhoneId.equals(unsetPhoneId)) {
				pi = secondaryPhoneId;
			}
		}

		return pi;
	}

	/**
	 * 如果phoneid不为空 且不为 11个0的标识 且长度正确，返回phoneid否则返回空
	 */
	public static String getValidPhoneId() {
		return (phoneId == null || phoneId.equals(unsetPhoneId) || phoneId
				.length() != 11) ? "" : phoneId;
	}

	/**
	 * 如果二级phoneid不为空 且不为 11个0的标识，返回 二级phoneid 否则返回空
	 */
	public static String getHandsetPhoneId() {
		return (secondaryPhoneId == null
				|| secondaryPhoneId.equals(unsetPhoneId)) ? ""
				: secondaryPhoneId;
	}

	public static boolean hasPhoneId() {
		return !phoneId.equals(unsetPhoneId)
				|| !secondaryPhoneId.equals(unsetPhoneId);
	}

	public static boolean isPhoneIdBound() {
		return !phoneId.equals(unsetPhoneId);
	}

	public static boolean isPhoneIdSet() {
		return !phoneId.equals(unsetPhoneId);
	}

	public final void run() {
		System.out.println("发出HTTP指令:" + command);
		// sendRequest resets redirected, so the city check below can only add to what the request
		// itself set.
		byte[] responseBytes = sendRequest();
		// 处理接收到的数据
		if (callback != null) {

			// 如果cityCode改变且不为空 则认为需要重定向
			if (cityCode != null && !cityCode.equals("")
					&& !cityCode.equals(AppUtil2.cityCode)) {
				// 需要重定向
				redirected = true;
			}

			// A request that fails inside sendRequest also takes the onStatus path, with
			// responseBytes null.
			if (!redirected) {
				try {
					callback.onData(command, responseBytes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// 重定向
				try {
					callback.onStatus(command);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	private static String getUrlPath(String url) {
		String path = "";
		int pos = 0;
		pos = url.indexOf("/", 7);
		path = url.substring(pos + 1);
		return path;
	}

	public final byte[] sendRequest() {
		byte[] responseBytes = null;
		cookieIndex = -1;
		responseCode = -1;
		// 是否需要重定向
		redirected = false;

		try {
			// Sets a JVM-wide property, not just this connection's, so every later HTTP connection
			// is affected.
			System.setProperty("http.keepAlive", "false");
			connection = openConnection2(url);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (isPhoneIdBound()) {
				connection.setRequestProperty("mybus-phoneid", phoneId);
			} else {
				connection
						.setRequestProperty("mybus-phoneid", secondaryPhoneId);
			}

			connection.setRequestProperty("handset-type", handsetType);
			JSONObject obj = new JSONObject();

			// Coordinates are sent only when both are nonzero.
			if (MapSearchActivity.convertedPointY != 0.0d && MapSearchActivity.convertedPointX != 0.0d) {
				obj.put("lng", MapSearchActivity.convertedPointX);
				obj.put("lat", MapSearchActivity.convertedPointY);
			}
			obj.put("imei", imei);
			obj.put("visittype", AppUtil2.refreshIndex);
			// Underscores are stripped, so "ab_1" is sent as "ab1".
			obj.put("citycode",
					AppUtil2.cityCode == null ? "" : AppUtil2.cityCode
							.replace("_", ""));
			obj.put("cityname",
					AppUtil2.sessionToken == null ? "" : AppUtil2.sessionToken);
			byte[] defaultBytes = obj.toString().getBytes("UTF-8");
			connection.setRequestProperty("attachs", PayloadEncoder.encode(
					defaultBytes, defaultBytes.length));

			// 取Cookie
			String path = url.substring(0, url.indexOf("/", 7));
			Object cookie = findCookie(path);
			if (cookie != null) {
				connection.setRequestProperty("cookie", cookie.toString());
			}

			connection.setRequestProperty("version", "22-Jun-2001/11:30:00-CST");
			// 发送消息开始
			try {
				// Request frame: int command, int body length, then the body bytes; a null body
				// writes length 0.
				output = new DataOutputStream(connection.getOutputStream());
				output.writeInt(command);
				if (body != null) {
					byte[] param = body.toBytes();
					int len = param.length;
					output.writeInt(len);
					if (len > 0) {
						output.write(param);
					}
				} else {
					output.writeInt(0);
				}
				// If this throws, responseCode stays -1, so the check below fails and redirected
				// is set again.
				responseCode = connection.getResponseCode();
			} catch (Exception ex) {
				// 通讯失败，认为需要重定向
				redirected = true;
			}
			// 接收消息开始
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String redirect = "";
				try {
					// HttpURLConnection follows same-protocol redirects on its own, so getURL
					// gives the final address.
					redirect = connection.getURL().toString();
				} catch (Exception e) {

				}

				if (redirect != null && !redirect.equals("")
						&& !redirect.equals(url)) {
					// 服务器重定向了

					// 取得重定向地址的PATH
					String redirectPath = getUrlPath(redirect);

					// 取得当前地址PATH
					String currentPath = getUrlPath(url);

					// 取当前地址的基本URL
					String baseurl = url.substring(0, url.indexOf("/", 7) + 1);

					// Only the path is compared. On a change, the new path is joined to the
					// original host, and the request is sent again by recursion, which resets all
					// state. This call's finally block still closes the first connection.
					if (!redirectPath.equals(currentPath)) {
						// 已经重定向，重新发起请求
						url = baseurl + redirectPath;
						responseBytes = sendRequest();
						return responseBytes;
					}
				}
				input = new DataInputStream(connection.getInputStream());
				// A host not found by findCookie is appended; a known host has its value replaced
				// at cookieIndex.
				String setCookie = connection.getHeaderField("set-cookie");
				if (setCookie != null) {
					if (cookieIndex == -1) {
						cookieHosts.addElement(path);
						cookies.addElement(setCookie);
					} else {
						cookies.setElementAt(setCookie, cookieIndex);
					}
				}

				// Reply frame: int status; 1 is followed by an int flag, an int length and the
				// bytes, and any other status by a UTF error string.
				int success = input.readInt();
				if (success == 1) {
					// 先读一个整数，大于0时才读取返回内容的长度
					if (input.readInt() > 0) {
						int responseLength = input.readInt();
						if (responseLength > 0) {
							ByteArrayOutputStream received = new ByteArrayOutputStream();
							byte[] chunk = new byte[4096];
							int offset = 0;
							// Reads up to 4 KB at a time: a length of 10000 takes reads of 4096,
							// 4096 and 1808. If the stream ends early, responseBytes keeps the
							// partial data, and the exception that follows sets redirected.
							while (offset < responseLength) {
								int n = input.read(chunk, 0,
										Math.min(chunk.length, responseLength - offset));
								if (n != -1) {
									received.write(chunk, 0, n);
									offset += n;
								} else {
									break;
								}
							}
							responseBytes = received.toByteArray();
							if (offset != responseLength) {
								throw new Exception("预计接收长度与实际接收到的长度不符");
							}
						}
					}
				} else {
					// 打印出错信息
					String errorMessage = input.readUTF();
					System.out.println(errorMessage);
				}
			} else {
				// 通讯失败，认为需要重定向
				redirected = true;
			}
		} catch (Exception ex) {
			// 通讯失败，认为需要重定向
			redirected = true;
		} finally {
			// The streams and connection are released and nulled after every attempt, success or
			// failure.
			try {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			} catch (Exception ex) {
			}
			try {
				if (input != null) {
					input.close();
					input = null;
				}
			} catch (Exception ex) {
			}
			try {
				if (output != null) {
					output.close();
					output = null;
				}
			} catch (Exception ex) {
			}
		}
		return responseBytes;
	}

	/**
	 * Linear exact-match search that also records the match in cookieIndex for the set-cookie
	 * update.
	 */
	private Object findCookie(String path) {
		cookieIndex = -1;

		for (int i = 0; i < cookieHosts.size(); i++) {
			if (cookieHosts.elementAt(i).toString().equals(path)) {
				cookieIndex = i;
				return cookies.elementAt(i);
			}
		}

		return null;
	}

	/**
	 * 网络是否连接判断
	 */
	public static boolean isNetworkAvailable() {
		// False while connectivityManager has not been assigned or when there is no active
		// network.
		boolean netAvailable = false;
		if (connectivityManager != null) {

			try {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {
					netAvailable = networkInfo.isConnected();
				}
			} catch (Exception ex) {

			}
		}
		return netAvailable;

	}

	/**
	 * 例如：cmnet cmwap
	 */
	public static String getNetworkType() {
		String netType = "";
		if (connectivityManager != null) {

			try {
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null) {
					netType = networkInfo.getTypeName();
					// Wi-Fi returns its type name unchanged. Other networks return the extra info
					// (the APN name), or "mobile_net" when that is empty.
					if (netType != null
							&& !netType.trim().equalsIgnoreCase("wifi")) {
						netType = networkInfo.getExtraInfo();
						if (netType == null || netType.trim().equals("")) {
							netType = "mobile_net";
						}
					}
				}
			} catch (Exception ex) {

			}
		}
		return netType == null ? "" : netType;
	}

	/**
	 * Matches the three WAP APN names, ignoring case.
	 */
	public static boolean isWapNetwork() {
		String netType = getNetworkType();
		return netType != null
				&& (netType.equalsIgnoreCase("cmwap")
						|| netType.equalsIgnoreCase("3gwap") || netType
							.equalsIgnoreCase("uniwap"));
	}

	public static boolean isCmnetNetwork() {
		String netType = getNetworkType();
		return netType != null && netType.equalsIgnoreCase("cmnet");
	}

	public static HttpURLConnection openConnection2(String url)
			throws IOException {
		if (!url.startsWith("http://")) {
			url = "http://" + url;
		}

		HttpURLConnection uc;
		if (isWapNetwork()) {
			String destUrl = System.getProperty("com.nordalix.mybus.network.HttpRequestTask.destUrl", "http://10.0.0.172:80");
			String serverUrl = url.substring(0, url.indexOf("/", 7));
			String newUrl = destUrl + "/"
					+ url.substring(url.indexOf("/", 7) + 1, url.length());
			uc = (HttpURLConnection) new URL(newUrl).openConnection();
			uc.setRequestProperty("x-online-host", serverUrl.substring(7));
		} else {
			// Construct the new URL...
			uc = (HttpURLConnection) new URL(url).openConnection();
		}
		return uc;
	}

	public static String getPhoneInfo() {
		return HttpRequestTask.fetchRedirectPhone();
	}

	/**
	 * Runs a GET through PhoneRedirectHandler and reads the number that the handler stored while
	 * following redirects. redirectPhone is not reset here, so a value from an earlier call comes
	 * back when no later redirect carries a number.
	 */
	private static String fetchRedirectPhone() {
		String redirectPhoneId = unsetPhoneId;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 监听重定向，从中取得电话号码
			PhoneRedirectHandler redirectHandler = new PhoneRedirectHandler();
			httpClient.setRedirectHandler(redirectHandler);
			HttpGet request = new HttpGet(System.getProperty("com.nordalix.mybus.network.HttpRequestTask.phoneInfoUrl",
					"http://wap.operator.example/getphoneinfo.do?code=aHR0cDovL215YnVzLnhpYW1lbnRkLmNvbQ=="));
			request.setHeader("User-agent", "");
			httpClient.execute(request).getStatusLine();
			redirectPhoneId = redirectPhone;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return redirectPhoneId;
	}
	
	
public static String[] queryPhoneAndPhx(String url) {
		
		String[] phone_phx = {"",""};
	

		HttpURLConnection defaultUc =null; 
		try {
			// setFollowRedirects sets the default for all later HttpURLConnections, not only this
			// one.
			HttpURLConnection.setFollowRedirects(true);

			defaultUc= openConnection2(url);
			int res_code = defaultUc.getResponseCode();

			if (HttpURLConnection.HTTP_OK == res_code) {
				InputStreamReader reader = new InputStreamReader(defaultUc.getInputStream()); 

				int ch;
				StringBuffer tools = new StringBuffer("");
				while ((ch = reader.read()) != -1) {
					tools.append((char) ch);
				}
				JSONObject obj = new JSONObject(tools.toString());
				String retCode = obj.getString("retCode");

				// Only retCode "000000" fills the result; any other reply or error leaves both
				// entries as empty strings.
				if ("000000".equals(retCode)) {
					phone_phx[0] = obj.getString("phone");
					phone_phx[1] = obj.getString("phx");
				} 

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return phone_phx;
	}
}
