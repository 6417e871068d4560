/*
 * Records uncaught exceptions for later reporting. The constructor installs the handler as the
 * process-wide default and keeps the previous one. uncaughtException stores the full trace with
 * its MD5 hash, date and time in AgentDatabase, then passes the exception on to the previous
 * handler. reportStoredError later pops the latest stored crash and hands its code and trace to
 * the listener.
 */
package com.zenvira.android;

import android.content.Context;

import com.zenvira.android.util.AgentLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于捕获异常，当程序出现异常时会被调用
 *  
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 错误监听器 */
	private ErrorListener listener;
	/** 系统默认的异常处理 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 应用程序上下文对象，该处必须为AppContext */
	private Context context;
	
    public CrashHandler(Context ctx, ErrorListener listener) {
        // 获取系统默认的UncaughtException处理器
        this.context = ctx.getApplicationContext();
        // The previous handler is kept so crashes still reach it after being recorded.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.listener = listener;
    }
	
	/**
	 * 读取之前存储的异常消息并通知错误监听器
	 */
	final void reportStoredError() {
		// Expects the error code as text at index 0 and the stored JSON at index 1; a non-numeric
		// code or a missing "context" key is caught and only logged.
		String[] msgs = AgentDatabase.getInstance(this.context).popLatestCrash();
		if (msgs != null) {
			try {
				int errorCode = Integer.valueOf(msgs[0]);
				String content = msgs[1];
				JSONObject obj = new JSONObject(content);
				String errMsg = obj.getString("context");
				if (listener != null && errMsg != null){
					listener.onErrorDetected(errorCode, errMsg);
				}
			} catch (final Exception e) {
				AgentLog.error("MobileAgent", "get error log cause exception: " + e.toString());
			}
		}
	}
	
	private static String md5Hex(final byte[] buffer) {
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(buffer);
			final byte[] bytes = messageDigest.digest();
			final char[] chars = new char[32];
			// Each of the 16 digest bytes becomes two hex digits, and the mask undoes sign
			// extension: byte 0xA3 gives 0xFFFFFFA3 >>> 4 & 0x0f = 0xA and 0xA3 & 0x0f = 0x3,
			// written "a3".
			for (int i = 0, j = 0; j < 16; i += 2, j++) {
				final byte b = bytes[j];
				chars[i] = hexDigits[b >>> 4 & 0x0f];
				chars[i + 1] = hexDigits[b & 0x0f];
			}
			return new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public final void uncaughtException(final Thread thread, final Throwable exception) {
		if (exception == null) {
			AgentLog.error("MobileAgent", "Exception is null in handleException");
		} else if(context == null){
			AgentLog.error("MobileAgent", "context is null in handleException");
		} else {
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			Throwable cause = exception;
			// Each link in the cause chain is printed in turn into one string, which becomes both
			// the stored trace and the input of the hash.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			final String result = stringWriter.toString();
			printWriter.close();
			AgentLog.info("MobileAgent", "error = " + result);
				
			final String errMd5 ;
			try {
				errMd5 = md5Hex(result.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AgentLog.error("MobileAgent", "计算md5哈希值出现异常");
				// If the trace can't be encoded, nothing is stored and the exception goes straight
				// to the previous handler.
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, exception);
				}
				return ;
			}	
			JSONObject obj = new JSONObject();
			try {
				obj.put("type","error");
				obj.put("context", result);
				obj.put("hash", errMd5);
	            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
	            String str = formatter.format(curDate);
	            // The "yyyy-MM-dd HH:mm:ss" string splits at its single space into the date and
	            // time parts.
	            String date = str.split(" ")[0];
	            String time = str.split(" ")[1];
	            obj.put("date", date);
	            obj.put("time", time);
	            	
				
				AgentDatabase.getInstance(context).insertCrash(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for null input and for stored crashes alike, so an installed previous handler
		// still sees the exception.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
