/*
 * Turns an exception from a request into a ResponseBean carrying a user message and an error code,
 * and may report the event to BaseStaticstics. When no network is available, it returns NONE_NET
 * and reports nothing. When the network is up, the five connection-related exception types give
 * FAIL_NET and are reported as network exceptions. Any other exception keeps OTHER_EXCEPTION with
 * the default text and is reported as an interface exception.
 */
package com.melvenia.android.model.catchs;

import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.melvenia.android.staticstics.BaseStaticstics;
import com.brinevik.android.help.PrintLog;
import com.brinevik.plugin.utils.NetworkUtils;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.ResponseBean;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

/**
 * 异常的处理
 */
public class ExceptionManage {

	public final static int OTHER_EXCEPTION = 0;

	public final static int NONE_NET = 1;

	public final static String NONE_NET_INFO = "网络还没连接呢，请检查网络~";

	public final static int FAIL_NET = 2;

	public final static String FAIL_NET_INFO = "咦，网络好像不给力，请稍后重试~";
	
	public final static int NO_SIM = 3;
	
	public final static String NO_SIM_INFO = "请插入sim卡";
	
	public static ResponseBean getResponseBean(Exception e) {
		
		ResponseBean b;
		String content;
		int errorCode = OTHER_EXCEPTION;
		String NORMAL_INFO = "[202]关键时刻掉链子了，程序猿正在努力修补中！";

		String service = BaseStaticstics.NETWORK_EXCEPTION;
		PrintLog.i("resultValue", Log.getStackTraceString(e));
		try {
			boolean monitor;
			// The network check comes before any type test, so with the network down even a
			// timeout gives NONE_NET.
			if (!NetworkUtils.isNetworkAvailable()) {
				monitor = false;
				errorCode = NONE_NET;
				NORMAL_INFO = NONE_NET_INFO;
			} else {
				if (e instanceof HttpHostConnectException) {
					monitor = true;
					errorCode = FAIL_NET;
					NORMAL_INFO = FAIL_NET_INFO;
				} else if (e instanceof ConnectTimeoutException) {
					monitor = true;
					errorCode = FAIL_NET;
					NORMAL_INFO = FAIL_NET_INFO;
				} else if (e instanceof SocketTimeoutException) {
					monitor = true;
					errorCode = FAIL_NET;
					NORMAL_INFO = FAIL_NET_INFO;
				} else if (e instanceof ClientProtocolException) {
					monitor = true;
					errorCode = FAIL_NET;
					NORMAL_INFO = FAIL_NET_INFO;
				} else if (e instanceof SocketException) {
					monitor = true;
					errorCode = FAIL_NET;
					NORMAL_INFO = FAIL_NET_INFO;
				} else {
					// 主线程联网异常不上报
					monitor = !(Build.VERSION.SDK_INT >= 11 && e instanceof NetworkOnMainThreadException);
					// NetworkOnMainThreadException exists from API level 11 on, so the version
					// test is evaluated before the instanceof test.
					service = BaseStaticstics.INTERFACE_EXCEPTION;
				}

			}
			if (monitor) {
				BaseStaticstics.getInstance().serviceMonitorEvent(HdmManager.getCurrentActivityContext(), service);
			}
		} catch (Exception ex) {
			// Only the message is reset here, so errorCode keeps any value already set. For
			// example, if the report call throws after FAIL_NET was chosen, the code stays 2 but
			// the text becomes the default one.
			NORMAL_INFO = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
		}

		content = NORMAL_INFO;
		// The bean is always built with 1 and a null third argument; only the text and errorCode
		// vary.
		b = new ResponseBean(1, content, null);
		b.errorCode = errorCode;

		return b;
	}

}
