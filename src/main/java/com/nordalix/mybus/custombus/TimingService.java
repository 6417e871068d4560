/*
 * Background service with a ten-minute timer. On create it builds a shared HTTP client with a
 * 15-second timeout and schedules PeriodicSyncTask: first run after ten minutes, then every ten
 * minutes until onDestroy cancels the timer. uploadPendingOrders sends orderBuffer only when it
 * has content, and uploadOrders posts it with the upload date through postRequest. postRequest
 * encodes keys and values with StringCodec, and parseResponse decodes a reply before parsing it
 * with Gson.
 */
package com.nordalix.mybus.custombus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nordalix.mybus.utils.StringCodec;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TimingService extends Service {

	/** 10分钟 */
	public static final long PERIOD_MS = 10 * 60 * 1000;

	static int counter = 0;

	protected Map<String, Object> params;

	/**
	 * Static, and replaced on each onCreate; postRequest needs a service to have been created
	 * first.
	 */
	protected static com.loopj.android.http.AsyncHttpClient httpClient;

	private static StringCodec stringCodec = new StringCodec(AppData.codecKey);

	ServiceHelper serviceHelper;

	private Timer timer;
	private TimerTask timerTask;

	List<Map<String, String>> orderRows;

	StringBuffer orderBuffer;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setTimeout(15000);
		serviceHelper = new ServiceHelper(this);
		orderRows = new ArrayList<Map<String, String>>();
		startTimer();
	}

	private void startTimer() {
		timer = new Timer();
		timerTask = new PeriodicSyncTask(this);
		/**
		 * timer在这里的含义是：
		 * 
		 * schedule(TimerTask task, long delay, long period)
		 * 
		 * 第二个参数减数的含义是：delay时候后开始，第三个参数的含义是：每隔period时间执行一次timerTask
		 * 
		 */

		timer.schedule(timerTask, PERIOD_MS, PERIOD_MS);
	}

	public void uploadOrders(String orderList) {
		String url = AppData.serverUrl;
		this.initParams();
		params.put("cmd", AppData.cmdUploadOrders);
		params.put("orderList", orderList);
		params.put("date", AppData.uploadDate);
		postRequest(url, params, new OrderUploadCallback(this));
		return;
	}

	public void uploadPendingOrders() {
		// A null or empty buffer sends nothing.
		if (orderBuffer != null && orderBuffer.length() != 0) {
			uploadOrders(orderBuffer.toString());
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	protected void initParams() {
		params = new ParamsBuilder(this);
	}

	public static void postRequest(String url, Map<String, ?> params, com.loopj.android.http.ResponseHandlerInterface handler) {
		Set<String> itemSet = params.keySet();
		Object objTemp = null;
		Map<String, Object> tempParams = new HashMap<String, Object>();
		for (String key : itemSet) {
			String encodedKey = StringCodec.encode(key);
			// File values go in under their raw key without encoding; every other value is encoded
			// under an encoded key.
			if (params.get(key) instanceof File) {
				tempParams.put(key, params.get(key));
			} else {
				// A null value is sent as the encoded empty string.
				objTemp = StringCodec.encode(params.get(key) == null ? "" : params.get(key).toString());
				tempParams.put(encodedKey, objTemp);
			}
		}
		RequestParams requsetParams = new RequestParams();
		for (String key : tempParams.keySet()) {
			requsetParams.put(key, tempParams.get(key));
		}
		httpClient.post(url, requsetParams, handler);
	}

	/**
	 * 解码响应数据并解析为对象
	 */
	public <T> T parseResponse(byte[] data, Class<T> clazz) {
		T str = null;
		try {
			// The body is read as UTF-8, decoded, then parsed. An encoding failure returns null,
			// while Gson parse errors are not caught here.
			str = new Gson().fromJson(StringCodec.decode(new String(data, "utf-8")), clazz);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str;
	}

}
