/*
 * Base for HTTP data access. Each request creates an HttpClientHelp and derives an action name
 * from the URL with getAction. It then sets a header map built by getHeaderMap and performs a GET
 * or POST, with or without gzip. The typed methods log the exchange and parse the JSON body with a
 * Jackson ObjectMapper into a Class or TypeReference. The methods with a cache key first pass the
 * raw response to CacheHelper when notMustLoad is true. The WhitoutCDN variants differ only in
 * building the client with the false argument.
 */
package com.melvenia.android.base;

import android.text.TextUtils;

import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.common.dataprovider.AppConfigDP;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.loginsdk.net.JsonHelp;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.android.net.NetworkTypeEnum;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class BaseDao {

	/**
	 * One mapper per instance, shared by every parse method here.
	 */
	protected ObjectMapper mapper = null;

	public BaseDao() {
		mapper = JsonHelp.getMapperInstance(false);
	}

	/**
	 * 获得HTTP请求后的结果
	 * 
	 * @param url
	 * @return
	 */
	public String getHttp2String(String url, boolean isGzip) throws IOException {
		HttpClientHelp clientHelp = new HttpClientHelp();
		// Headers are set before the request, since they depend on the action name taken from this
		// URL.
		setHeaderMap(clientHelp, getAction(url), isGzip);

		// Only the gzip path logs here; the plain path returns doGet's result without logging.
		if (isGzip) {
			PrintLog.i("Gzip", url);
			String result = clientHelp.doGetGzipString(url);
			PrintLog.i("Gzip", url + "##" + result);
			return result;
		}

		return clientHelp.doGet(url);
	}

	/**
	 * 获得HTTP请求后的结果
	 * 
	 * @param url
	 * @return
	 */
	public String getHttp2StringWhitoutCDN(String url, boolean isGzip) throws IOException {
		// Same flow as getHttp2String except for the false argument to HttpClientHelp.
		HttpClientHelp clientHelp = new HttpClientHelp(false);
		setHeaderMap(clientHelp, getAction(url), isGzip);

		if (isGzip) {
			PrintLog.i("Gzip", url);
			String result = clientHelp.doGetGzipString(url);
			PrintLog.i("Gzip", url + "##" + result);
			return result;
		}

		return clientHelp.doGet(url);
	}

	/**
	 * 获取HTTP响应结果字符串
	 * 
	 * @param url
	 * @return
	 */
	public String defaultGetString(String url) throws IOException {
		PrintLog.i("Gzip", url);
		// Always gzip; url and result are logged here and again inside getHttp2String.
		String result =  getHttp2String(url, true);
		PrintLog.i("Gzip", url + "##" + result);
		return result;
	}

	/**
	 * 获取HTTP响应结果字符串
	 * 
	 * @param url
	 * @return
	 */
	public String defaultGetStringWhitoutCDN(String url) throws IOException {
		PrintLog.i("Gzip", url);
		String result =  getHttp2StringWhitoutCDN(url, true);
		PrintLog.i("Gzip", url + "##" + result);
		return result;
	}

	/**
	 * POST 获得HTTP请求后的结果
	 * 
	 * @param url
	 * @return
	 */
	public String postHttp2String(String url, ArrayList<NameValuePair> parModel, boolean isGzip) throws IOException {
		HttpClientHelp clientHelp = new HttpClientHelp();
		setHeaderMap(clientHelp, getAction(url), isGzip);
		// A null parameter list sends the POST with no parameters set.
		if (parModel != null) {
			clientHelp.setParams(parModel);
		}

		// Gzip selects doPostGzipString; otherwise doPost.
		if (isGzip) {
			return clientHelp.doPostGzipString(url);
		}
		return clientHelp.doPost(url);
	}

	/**
	 * POST 获得HTTP请求后的结果
	 * 
	 * @param url
	 * @return
	 */
	public String postHttp2StringWhitoutCDN(String url, ArrayList<NameValuePair> parModel, boolean isGzip) throws IOException {
		// Same flow as postHttp2String, but the client is built with false.
		HttpClientHelp clientHelp = new HttpClientHelp(false);
		setHeaderMap(clientHelp, getAction(url), isGzip);
		if (parModel != null) {
			clientHelp.setParams(parModel);
		}

		if (isGzip) {
			return clientHelp.doPostGzipString(url);
		}
		return clientHelp.doPost(url);
	}

	/**
	 * 获取HTTP响应结果字符串
	 * 
	 * @param url
	 * @return
	 */
	public String defaultPostString(String url, ArrayList<NameValuePair> parModel) throws IOException {
		PrintLog.i("Gzip", url);
		// Always gzip, so the header isGzip is "1".
		String result = postHttp2String(url, parModel, true);
		PrintLog.i("Gzip", url + "##" + result);
		return result;
	}

	/**
	 * 获取HTTP响应结果字符串
	 * 
	 * @param url
	 * @return
	 */
	public String defaultPostStringWhitoutCDN(String url, ArrayList<NameValuePair> parModel) throws IOException {
		PrintLog.i("Gzip", url);
		String result = postHttp2StringWhitoutCDN(url, parModel, true);
		PrintLog.i("Gzip", url + "##" + result);
		return result;
	}

	/***
	 * 请求GET
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @return 返回对象
	 */
	public <T> T defaultGet(final String url, final Class<T> cls) throws IOException {
		PrintLog.i("resultValue", url);
		// Goes through defaultGetString and getHttp2String, so this request is always gzip.
		String result = defaultGetString(url);
		PrintLog.i("currentTimeMillis", "1:" + System.currentTimeMillis());
		PrintLog.i("resultValue", result);
		// Malformed or mismatched JSON makes readValue throw, which reaches the caller as
		// IOException.
		T t = mapper.readValue(result, cls);
		return t;
	}

	/***
	 * 请求GET，并可将结果写入缓存
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @param cacheKey
	 *            缓存的key
	 *  @param notMustLoad
	 *            true:将结果交给缓存处理
	 * @return 返回对象
	 */
	public <T> T defaultGet(final String url, final Class<T> cls, CacheDataStrategy cacheDataStrategy,
			String cacheKey, boolean notMustLoad) throws IOException {
		PrintLog.i("resultValue", url);
		String result = defaultGetString(url);
		PrintLog.i("currentTimeMillis", "1:" + System.currentTimeMillis());
		PrintLog.i("resultValue", result);
		// The raw string is cached before parsing, so it is stored even if the readValue below
		// fails.
		if (notMustLoad) {
			CacheHelper.cacheHandle(mapper, cacheDataStrategy, result, cacheKey);
		}
		T t = mapper.readValue(result, cls);
		return t;
	}

	public <T> T defaultGetWhitoutCDN(final String url, final Class<T> cls) throws IOException {
		PrintLog.i("resultValue", url);
		// Follows the WhitoutCDN chain down to the client built with false, always with gzip.
		String result = defaultGetStringWhitoutCDN(url);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, cls);
		return t;
	}

	/***
	 * 请求GET
	 * 
	 * @param url
	 *            请求链接
	 * @param typeReference
	 *            返回对象类型
	 * @return 返回对象
	 */
	public <T> T defaultGet(final String url, final TypeReference<T> typeReference) throws IOException {
		PrintLog.i("resultValue", url);
		String result = defaultGetString(url);
		PrintLog.i("resultValue", result);
		// A TypeReference keeps generic types such as lists that a Class cannot express.
		T t = mapper.readValue(result, typeReference);
		return t;
	}

	public <T> T defaultGet(final String url, final TypeReference<T> typeReference,
			CacheDataStrategy cacheDataStrategy, String cacheKey, boolean notMustLoad) throws IOException {
		PrintLog.i("resultValue", url);
		String result = defaultGetString(url);
		PrintLog.i("resultValue", result);
		// Same cache-before-parse order as the Class variant above.
		if (notMustLoad) {
			CacheHelper.cacheHandle(mapper, cacheDataStrategy, result, cacheKey);
		}
		T t = mapper.readValue(result, typeReference);
		return t;
	}

	public <T> T defaultGetWhitoutCDN(final String url, final TypeReference<T> typeReference) throws IOException {
		PrintLog.i("resultValue", url);
		String result = defaultGetStringWhitoutCDN(url);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, typeReference);
		return t;
	}

	public <T> T defaultGetWhitoutCDN(final String url, final TypeReference<T> typeReference,
			CacheDataStrategy cacheDataStrategy, String cacheKey, boolean notMustLoad) throws IOException {
		PrintLog.i("resultValue", url);
		String result = defaultGetStringWhitoutCDN(url);
		PrintLog.i("resultValue", result);
		// Caching again happens before parsing, here on the response from the client built with
		// false.
		if (notMustLoad) {
			CacheHelper.cacheHandle(mapper, cacheDataStrategy, result, cacheKey);
		}
		T t = mapper.readValue(result, typeReference);
		return t;
	}

	/***
	 * 请求GET(走GZIP压缩处理)，并可将结果写入缓存
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @param cacheKey
	 *            缓存的key
	 *  @param notMustLoad
	 *            true:将结果交给缓存处理
	 * @return 返回对象
	 */
	public <T> T defaultGetForGzip(final String url, final Class<T> cls, CacheDataStrategy cacheDataStrategy,
			String cacheKey, boolean notMustLoad) throws IOException {

		PrintLog.i("resultValue", url);
		// Calls getHttp2String directly with gzip, which is the same request defaultGet makes,
		// with one layer less of logging.
		String result = getHttp2String(url, true);
		PrintLog.i("currentTimeMillis", "1:" + System.currentTimeMillis());

		PrintLog.i("resultValue", result);
		// With notMustLoad false nothing is cached, so this behaves like the overload below.
		if (notMustLoad) {
			CacheHelper.cacheHandle(mapper, cacheDataStrategy, result, cacheKey);
		}
		T t = mapper.readValue(result, cls);

		return t;

	}

	/***
	 * 请求GET(走GZIP压缩处理)
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @return 返回对象
	 */

	public <T> T defaultGetForGzip(final String url, final Class<T> cls) throws IOException {

		PrintLog.i("resultValue", url);
		String result = getHttp2String(url, true);
		PrintLog.i("currentTimeMillis", "1:" + System.currentTimeMillis());

		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, cls);
		return t;
	}

	/***
	 * 请求POST
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @return 返回对象
	 */
	public <T> T defaultPost(final String url, final ArrayList<NameValuePair> parModel, final Class<T> cls) throws IOException {
		PrintLog.i("resultValue", url);
		// Parameters are logged through their toString, or "no params" when the list is null.
		PrintLog.i("resultValue", parModel != null ? parModel.toString() : "no params");
		// The post goes through defaultPostString, so it is always gzip.
		String result = defaultPostString(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, cls);
		return t;
	}

	public <T> T defaultPostWhitoutCDN(final String url, final ArrayList<NameValuePair> parModel, final Class<T> cls) throws IOException {
		PrintLog.i("resultValue", url);
		PrintLog.i("resultValue", parModel != null ? parModel.toString() : "no params");
		// Same as defaultPost but through the WhitoutCDN chain.
		String result = defaultPostStringWhitoutCDN(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, cls);
		return t;
	}

	/***
	 * 请求POST
	 * 
	 * @param url
	 *            请求链接
	 * @param typeReference
	 *            返回对象类型
	 * @return 返回对象
	 */
	public <T> T defaultPost(final String url, final ArrayList<NameValuePair> parModel, final TypeReference<T> typeReference) throws IOException {
		PrintLog.i("resultValue", url);
		PrintLog.i("resultValue", parModel != null ? parModel.toString() : "no params");
		// Same request path as the Class overload; only the target type differs.
		String result = defaultPostString(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, typeReference);

		return t;
	}

	public <T> T defaultPostWhitoutCDN(final String url, final ArrayList<NameValuePair> parModel, final TypeReference<T> typeReference) throws IOException {
		PrintLog.i("resultValue", url);
		PrintLog.i("resultValue", parModel != null ? parModel.toString() : "no params");
		String result = defaultPostStringWhitoutCDN(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, typeReference);

		return t;
	}

	/**
	 * 本地事件生成对象
	 */
	public <T> T EntityMapFronJson(String jsonString, TypeReference<T> typeReference) throws IOException {
		T result = null;
		// TextUtils.isEmpty covers null and "", and both return null without parsing.
		if ((!TextUtils.isEmpty(jsonString))) {
			PrintLog.i("resultValue", jsonString);
			result = mapper.readValue(jsonString, typeReference);
		}
		return result;
	}

	/**
	 * 传递参数进行POST，GZIP加密返回 请求POST，有参数字符串
	 * 
	 * @param url
	 *            请求链接
	 * @param cls
	 *            返回对象
	 * @return 返回对象
	 */
	public <T> T gzipPost(final String url, final String parModel, final Class<T> cls) throws IOException {
		
		HttpClientHelp clientHelp = new HttpClientHelp();
		// Headers say isGzip "1" because doGzipPostGzipString sends the string body compressed and
		// reads a compressed reply.
		setHeaderMap(clientHelp, getAction(url), true);

		String result = clientHelp.doGzipPostGzipString(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, cls);
		return t;
	}
	
	/**
	 * 传递参数进行POST，GZIP加密返回 请求POST，有参数字符串
	 * @param url 网络请求地址
	 * @param parModel 网络请求参数
	 * @param typeReference 泛型类
	 */
	public <T> T gzipPostGzip(final String url, final String parModel, final TypeReference<T> typeReference) throws IOException {
		HttpClientHelp clientHelp = new HttpClientHelp();
		// Same request as gzipPost; only the parse target is a TypeReference.
		setHeaderMap(clientHelp, getAction(url), true);
		String result = clientHelp.doGzipPostGzipString(url, parModel);
		PrintLog.i("resultValue", result);
		T t = mapper.readValue(result, typeReference);
		return t;
	}

	/**
	 * 获取Action
	 * 
	 * @param url
	 * @return
	 */
	protected String getAction(String url) {
		int index = -1;
		// Anything from "?" onward is dropped first, so the later search for "/" ignores slashes
		// in the query.
		index = url.indexOf("?");
		if (index >= 0) {
			url = url.substring(0, index);
		}

		// Keeps only the last path segment; with no "/" or "?" those steps leave the URL as it is.
		index = url.lastIndexOf("/");
		if (index >= 0) {
			url = url.substring(index + 1, url.length());
		}

		// Removes every ".brinofen"; "/api/getList.brinofen?id=3" gives "getList".
		url = url.replace(".brinofen", "");

		PrintLog.i("query_action", url);
		return url;
	}

	/**
	 * 设置请求参数Map
	 * 
	 * @param client
	 *            HttpClientHelp
	 */
	public void setHeaderMap(HttpClientHelp client, String action, boolean isGzip) {
		HashMap<String, String> map = getHeaderMap(action, isGzip);
		// A null map or client leaves the request without these headers.
		if (map != null && client != null) {
			client.setHeaderMap(map);
		}
	}

	/**
	 * 得到请求参数Map
	 * 
	 * @param action
	 *            ：请求地址
	 * @return map
	 */
	public HashMap<String, String> getHeaderMap(String action, boolean isGzip) {
		// A content id of 0 is used when the caller has none.
		return getHeaderMap(0L, action, isGzip);
	}

	/**
	 * 得到请求参数Map
	 * 
	 * @param contentid
	 *            ：业务标示
	 * @param action
	 *            ：请求地址
	 * @return map
	 */
	public HashMap<String, String> getHeaderMap(long contentid, String action, boolean isGzip) {
		// A new map is built for every request, so the headers reflect network and user state at
		// call time.
		HashMap<String, String> map = new HashMap<String, String>();

		// isAnonymous is sent only when NetworkInfoDP.isUnOnline() is false.
		if (!NetworkInfoDP.isUnOnline()) {
			map.put("isAnonymous", "" + NetworkInfoDP.isOnlyVisitorOnline());
		}

		// Tells the server whether the body is exchanged gzip-compressed: "1" or "0".
		if (isGzip) {
			map.put("isGzip", "1");
		} else {
			map.put("isGzip", "0");
		}

		map.put("version", AppConfigDP.V);// 应用主程序版本号
		map.put("channel", SettingConfig.getChannelId());// 分销渠道标示
		map.put("platform", "android");// 手机操作系统

		// Requires UserInfoDP.getUserInfo() to return an object, or this line throws
		// NullPointerException.
		map.put("province_id", UserInfoDP.getUserInfo().provinceId);// 登陆时省份

		map.put("login_tag", String.valueOf(UserInfoDP.getUserInfo().getUserType()));

		// msg is built from the content id and the action name taken from the URL.
		map.put("msg", OrderValueDP.getOrderMsg(contentid, action));
		
		// Device and SIM identifiers are AES-encrypted with the user key before being put in the
		// headers.
		map.put("deviceid",AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMEI()));
		map.put("simid",AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMSI()));
		
		// For CMWAP no loginType is sent; any other type sends its toString in lower case.
		if (NetworkInfoDP.getNetworkType().toInt() != NetworkTypeEnum.CMWAP.toInt()) {// cmwap单独处理
			map.put("loginType", NetworkInfoDP.getNetworkType().toString().toLowerCase());
		}

		return map;
	}

}
