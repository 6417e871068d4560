/*
 * Turns an exception from a login request into a failed ResponseBean with code 1, a user-facing
 * message and an errorCode: 1 when there is no network or the host refused the connection, 2 for
 * timeouts, protocol and socket errors, 0 for anything else.
 */
package com.melvenia.loginsdk.exception;

import android.content.Context;
import android.util.Log;

import com.melvenia.loginsdk.bean.NetworkTypeEnum;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.net.NetworkHelp;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class ExceptionManage {

	public static ResponseBean getResponseBean(Context context, Exception e) {
		Log.i("resultValue", Log.getStackTraceString(e));

		ResponseBean responseBean = null;

		String msg = "";
		int errorCode = 0;

		// The network state is checked before the exception type, so with no network any exception
		// gets errorCode 1.
		if (NetworkHelp.getNetworkType(context) == NetworkTypeEnum.NONE) {
			msg = "网络还没连接呢，请检查网络~";
			errorCode = 1;
		} else if ((e instanceof HttpHostConnectException)) {
			msg = "网络还没连接呢，请检查网络~";
			errorCode = 1;
		} else if ((e instanceof ConnectTimeoutException)) {
			msg = "咦，网络好像不给力，请稍后重试~";
			errorCode = 2;
		} else if ((e instanceof SocketTimeoutException)) {
			msg = "咦，网络好像不给力，请稍后重试~";
			errorCode = 2;
		} else if ((e instanceof ClientProtocolException)) {
			msg = "咦，网络好像不给力，请稍后重试~";
			errorCode = 2;
		} else if ((e instanceof SocketException)) {
			msg = "咦，网络好像不给力，请稍后重试~";
			errorCode = 2;
		} else {
			msg = "[202]关键时刻掉链子了，程序猿正在努力修补中！";
		}

		responseBean = new ResponseBean(1, msg, null);

		responseBean.errorCode = errorCode;

		return responseBean;
	}
	
	
	
}
