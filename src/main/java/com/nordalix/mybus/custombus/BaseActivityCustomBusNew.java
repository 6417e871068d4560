/*
 * Shared base for the custom bus screens: each activity's onCreate sets up a 15-second HTTP client
 * and a cancelable progress dialog. Subclasses then make server calls in a fixed pattern:
 * initParamMap gives a fresh map, the subclass fills it, and postEncodedParams encodes it and
 * posts it through the static client. Response bytes are turned back into objects with parseJson,
 * which reverses the same StringCodec encoding. daysBetween is a standalone calendar helper.
 */
package com.nordalix.mybus.custombus;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.StringCodec;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base activity for the custom bus screens. Centralises calendar calculations
 * plus HTTP/JSON helper usage shared between screens.
 */
public class BaseActivityCustomBusNew extends BaseActivity {
	protected ProgressDialog progressDialog;
	protected Map<String,Object> paramMap;
	private static StringCodec codec = new StringCodec(AppData.codecKey);
	/**
	 * Static, so every subclass and the static postEncodedParams share one client; each onCreate
	 * replaces it, and a post made before any onCreate has run finds it null.
	 */
	protected static com.loopj.android.http.AsyncHttpClient asyncHttpClient;
	public static String flagOn="1";
	public static String flagOff="2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncHttpClient = new com.loopj.android.http.AsyncHttpClient();
		asyncHttpClient.setTimeout(15 * 1000);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
	}
 
	/**
	 * Counts calendar days and ignores time of day. daySpan starts at the earlier date's day of
	 * year and is shifted by whole year lengths until startCal's year matches the later date's.
	 * Example: day 365 of a 365-day year to day 1 of the next year gives 365 - 365 = 0, then 1 - 0
	 * = 1. If the later date comes first, the second loop runs instead and the count is negative.
	 */
	public static int daysBetween(Date iEarlierDate, Date iLaterDate) {
		Calendar startCal, endCal;
		startCal = Calendar.getInstance();
		startCal.setTime(iEarlierDate);
		int daySpan = startCal.get(Calendar.DAY_OF_YEAR);

		endCal = Calendar.getInstance();
		endCal.setTime(iLaterDate);
		// The days of each year between the two dates' years count too.
		while (startCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR)) {
			daySpan -= startCal.getActualMaximum(Calendar.DAY_OF_YEAR);
			startCal.add(Calendar.YEAR, 1);
		}
		while (startCal.get(Calendar.YEAR) > endCal.get(Calendar.YEAR)) {
			startCal.add(Calendar.YEAR, -1);
			daySpan += startCal.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		daySpan = endCal.get(Calendar.DAY_OF_YEAR) - daySpan;

		return daySpan;
	}

	// Keys and values are encoded before sending; files are passed through under their original key.
	public static void postEncodedParams(String s, Map<String,?> params, com.loopj.android.http.ResponseHandlerInterface handler) {
		Set<String> keyset = params.keySet();
		Map<String,Object> encodedParams = new HashMap<String,Object>();
		for(String key : keyset) {
			String encodedKey = StringCodec.encode(key);
			
			if(params.get(key) instanceof File) {
				encodedParams.put(key, params.get(key));
				continue;
			}
			
			// A null value is still sent, as the encoded form of an empty string.
			String encodedValue = StringCodec.encode(params.get(key)==null?"":(params.get(key).toString()));
			
			encodedParams.put(encodedKey, encodedValue);
		}
		
		RequestParams requestParams = new RequestParams();
		for(String key : encodedParams.keySet()) {
			requestParams.put(key, encodedParams.get(key));
		}
		
		asyncHttpClient.post(s, requestParams, handler);
	}
	
	/**
	 * A new map per request, so keys from an earlier call do not carry over into the next one.
	 */
	protected void initParamMap() {
		paramMap = new CommonParams(this);
	}
	
	  /**
	   * Only UnsupportedEncodingException is caught, and on it the method returns null; Gson parse
	   * errors are not caught here and reach the caller.
	   */
	  public <T> T parseJson(byte[] responseBody, Class<T> clz){
	    	T result = null;
	    	try {
				String resultString = new String(responseBody, "utf-8");
				resultString = StringCodec.decode(resultString);
	    		Gson gson = new Gson();
	    		result = gson.fromJson(resultString, clz);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    	return result;
		}
}
