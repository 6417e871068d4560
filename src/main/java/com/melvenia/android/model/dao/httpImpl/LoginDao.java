/*
 * Logs a user in over HTTP: builds the shared headers for the login URL, adds the caller's
 * only_flag value as an extra header, posts the login parameters and maps the JSON reply into a
 * LoginInfo.
 */
package com.melvenia.android.model.dao.httpImpl;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.model.bean.login.LoginInfo;
import com.melvenia.common.ParamConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;

import java.io.IOException;
import java.util.HashMap;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class LoginDao extends BaseDao {
	/** 登录 */
	public LoginInfo login(int currentprolist, int validity, String only_flag) throws IOException {
		String url = ParamConfig.loginOnlyFlag;
		HttpClientHelp httpClientHelp = new HttpClientHelp(false);
		HashMap<String, String> mHashMap = getHeaderMap(getAction(url), true);
		// only_flag travels as a request header, while the login parameters below travel in the
		// POST body.
		mHashMap.put("only_flag", only_flag);
		httpClientHelp.setHeaderMap(mHashMap);

		ArrayList<NameValuePair>  params= ParamConfig.login(currentprolist, validity);
		httpClientHelp.addParams(params);
		String jsonString = httpClientHelp.doPostGzipString(url);
		PrintLog.i("resultValue", "login onlyFlag:" + url + "\\n" + only_flag);
		PrintLog.i("resultValue", "login onlyFlag:" + jsonString);
		return mapper.readValue(jsonString, LoginInfo.class);
	}
}
