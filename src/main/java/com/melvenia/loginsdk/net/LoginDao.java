/*
 * Sends one named call to the auth service through a Hessian proxy at ParamConfig.URL and parses
 * the JSON reply into the requested class with the shared mapper. execute first builds the auth
 * fields, then lays the caller's parameters over them; their timestamp is corrected by a server
 * clock offset. executeWithoutAuth sends only the caller's parameters and is used to fetch the
 * server time itself. The offset and its retry counter are static, so all instances share one
 * correction.
 */
package com.melvenia.loginsdk.net;

import android.text.TextUtils;

import com.caucho.hessian.client.HessianProxyFactory;
import com.melvenia.loginsdk.bean.TimeBean;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.SettingDP;
import com.brinevik.framwork.encrypt.AESUtils;
import com.melvenia.loginsdk.util.ParamConfig;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.loginsdk.util.Utils;
import com.brinevik.framwork.encrypt.MD5;
import com.brinofen.op.ws.auth.IUserAuthHandler;
import com.brinevik.encryptlib.EncryptManager;

import java.io.IOException;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

public class LoginDao {

	private ObjectMapper mapper = null;
	
	private static boolean hasCheckTime = false;  // 是否已经校正时间
	
	private static long timeOffset = 0;  // 时间差
	
	private static final int tryCount = 3; // 校正时间重试次数
	
	private static int tryindex = 0;

	private long getCurrentTimeMillis() {
		// The server time is requested on each call until one succeeds or tryindex passes
		// tryCount; tryindex goes 0, 1, 2, 3, 4 on failures, so up to four failed tries are made
		// before the local clock is used with offset 0.
		if (!hasCheckTime && tryindex <= tryCount) {
			try {
				TimeBean result = this.executeWithoutAuth(ParamConfig.LOGIN_CHECK_TIME, new HashMap(), TimeBean.class);
				if(result != null && result.isSuccess()) {
					// For example server time 1000500 against local 1000000 gives an offset of
					// 500, and a later local 2000000 is sent as 2000500.
					timeOffset = result.currentTimeMillis - System.currentTimeMillis();
					hasCheckTime = true;
				} else {
					tryindex++;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				tryindex++;
			}
		}
		
		return System.currentTimeMillis() + timeOffset;
	}
	
	public LoginDao() {
		this.mapper = JsonHelp.getMapperInstance(false);
	}

	public HashMap addAuthInfo() {
		HashMap authInfo = new HashMap();

		String app_id = SettingDP.getAppId();
		String appKey = SettingDP.getAppKey();
		long timestamp = getCurrentTimeMillis();
		// md5str is the MD5 of app_id, appKey and timestamp joined with no separator, so "a", "k"
		// and 123 hash the text "ak123".
		String md5source = new StringBuffer(app_id).append(appKey)
				.append(timestamp).toString();
		String md5 = MD5.getInstance().getMD532(md5source);

		authInfo.put("app_id", app_id);
		authInfo.put("timestamp", Long.valueOf(timestamp));
		authInfo.put("md5str", md5);
		authInfo.put("channel_id", SettingDP.getChannelId());
		authInfo.put("version", SettingDP.getVersion());

		if (TextUtils.isEmpty(Utils.getIMEI(AppContext.getContext()))) {
			authInfo.put("deviceid", "");
		} else {
			authInfo.put("deviceid",
					AESUtils.encrypt(EncryptManager.getUserKey(),
							Utils.getIMEI(AppContext.getContext())));
		}

		authInfo.put("loginType",
				NetworkHelp.getNetworkType(AppContext.getContext()).toString()
						.toLowerCase());
		authInfo.put("ua", NetworkHelp.getUserAgent());

		return authInfo;
	}

	public <T> T execute(String method, HashMap dic, Class<T> t)
			throws IOException {
		HashMap sendData = addAuthInfo();
		// putAll runs after the auth fields are built, so a caller key with the same name replaces
		// the auth value.
		if ((dic != null) && (dic.size() != 0)) {
			sendData.putAll(dic);
		}

		PrintLog.i("resultValue",method + "：" + ParamConfig.URL);
		HessianProxyFactory loginFactory = new HessianProxyFactory();
		IUserAuthHandler iAuthHandler = (IUserAuthHandler) loginFactory.create(IUserAuthHandler.class,
				ParamConfig.URL);

		String responseData = iAuthHandler.execute(method, sendData);

		PrintLog.i("resultValue",method + "：" + responseData);

        return this.mapper.readValue(responseData, t);

	}

	public <T> T executeWithoutAuth(String method, HashMap dic, Class<T> t)
			throws IOException {
		HashMap sendData = new HashMap();
		if ((dic != null) && (dic.size() != 0)) {
			sendData.putAll(dic);
		}
		
		HessianProxyFactory loginFactory = new HessianProxyFactory();
		// Only this path sets a 30 second read timeout; execute leaves the factory default.
		loginFactory.setReadTimeout(30 * 1000);
		IUserAuthHandler iAuthHandler = (IUserAuthHandler) loginFactory.create(IUserAuthHandler.class,
				ParamConfig.URL);

		String responseData = iAuthHandler.execute(method, sendData);

		return this.mapper.readValue(responseData, t);
	}

}
