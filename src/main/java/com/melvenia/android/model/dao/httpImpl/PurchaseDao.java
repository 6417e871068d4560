/*
 * Sends purchase and subscription requests. Both request paths build the shared headers for the
 * target URL, add the same authorization-related entries through addAuthParameter, post form
 * parameters with a gzip response and map the JSON reply with the shared mapper. subscribeProduct
 * also encrypts its parameter string in two steps, keyed on a time value that is passed to the
 * header builder as well.
 */
package com.melvenia.android.model.dao.httpImpl;

import android.text.TextUtils;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.help.AuthParameterConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.framwork.encrypt.AuthUtils;
import com.brinevik.framwork.encrypt.QD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;

public class PurchaseDao extends BaseDao {

	/**
	 * 添加鉴权相关的head项
	 * @param header 待添加的Header
	 */
	private void addAuthParameter(HashMap<String, String> header) {
		// All five keys are written on every call, using an empty string when the source value is
		// empty, so the server receives the same header set each time; ischeckin is "01" when
		// registered and "00" otherwise.
		if (AuthParameterConfig.isRegistration) {
			header.put("ischeckin", "01");
		} else {
			header.put("ischeckin", "00");
		}

		if (!TextUtils.isEmpty(AuthParameterConfig.pushId)) {
			header.put("pushid", AuthParameterConfig.pushId);
		} else {
			header.put("pushid", "");
		}

		if (!TextUtils.isEmpty(AuthParameterConfig.locationId)) {
			// Any # in the location id becomes _, so a#b is sent as a_b.
			header.put("entranceid", AuthParameterConfig.locationId.replace("#", "_"));
		} else {
			header.put("entranceid", "");
		}

		if (!TextUtils.isEmpty(AuthParameterConfig.pg)) {
			header.put("pg", AuthParameterConfig.pg);
		} else {
			header.put("pg", "");
		}

		if (!TextUtils.isEmpty(AuthParameterConfig.f)) {
			header.put("f", AuthParameterConfig.f);
		} else {
			header.put("f", "");
		}
	}

	/**
	 * 提交购买订单
	 * @param action 请求地址
	 * @param params 参数
	 * @param claz 返回类型
	 * @return 解析后的对应类型的值
	 */
	public <T> T  purchasePost(String action,ArrayList<NameValuePair> params,Class<T> claz) throws IOException {
		PrintLog.i("resultValue", action);
		HttpClientHelp httpClientHelp = new HttpClientHelp(false);

		HashMap<String, String> header =  getHeaderMap(getAction(action), true);
		//添加鉴权相关的head项
		addAuthParameter(header);
		httpClientHelp.setHeaderMap(header);
		httpClientHelp.setParams(params);
		String jsonString = httpClientHelp.doPostGzipString(action);
		// Params and headers are logged only after the request returns, and only when non-null.
		if(params!=null){
			PrintLog.d("resultValue",params.toString());
		}
		if(header!=null){
			PrintLog.d("resultValue",header.toString());
		}
		PrintLog.i("resultValue", jsonString);
		return mapper.readValue(jsonString, claz);
	}

	/**
	 * 订购服务
	 * @param params 参数
	 * @return 解析后的结果
	 * @throws IOException 
	 */
	public BaseBean subscribeProduct(String params) throws IOException {
		// Delegates with a null from value.
		return subscribeProduct(params, null);
	}

	/**
	 * 订购服务
	 * @param params
	 * @param from
	 * @return 解析后的结果
	 * @throws IOException 
	 */
	public BaseBean subscribeProduct(String params, String from) throws IOException {
		AuthUtils authUtils = AuthUtils.getInstance();
		// t is the OrderValueDP offset plus the current time in milliseconds, e.g. 5000 + 1000000
		// gives 1005000; the same t keys the first encryption and goes to the header builder, so
		// both carry one value.
		long t = OrderValueDP.getT() + System.currentTimeMillis();
		String JIA_PARAMTER = String.valueOf(t);
		params = authUtils.doEncryptProcesss(params, JIA_PARAMTER);

		// QD encryption is applied to the output of the first step, so the server receives the
		// string processed by both.
		params = new QD().encrypt(params);

		String url = ParamConfig.subscribeProductUrl;
		
		HttpClientHelp httpClientHelp = new HttpClientHelp(false);
		HashMap<String, String> header =  getHeaderMap(t, getAction(url), true);
		//添加鉴权相关的head项
		addAuthParameter(header);
		httpClientHelp.setHeaderMap(header);
		ArrayList<NameValuePair>  p = ParamConfig.subscribeProduct(params, from);
		httpClientHelp.setParams(p);
		PrintLog.i("resultValue",url);
		String jsonString = httpClientHelp.doPostGzipString(url);
		PrintLog.i("resultValue", jsonString);
		return mapper.readValue(jsonString, BaseBean.class);
	}

}
