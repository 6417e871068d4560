/*
 * Holds one shared Jackson ObjectMapper, created lazily, that ignores unknown JSON properties, and
 * uses it to turn objects into JSON text. It also builds small code/msg maps in which code 0 means
 * success and 1 means failure.
 */
package com.melvenia.loginsdk.net;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonHelp {

	private static ObjectMapper mapper = null;

	/**
	 * Synchronized so that the lazy creation runs only once; with create true a new mapper is
	 * returned on each call, never cached and without the unknown-property setting.
	 */
	public static synchronized ObjectMapper getMapperInstance(boolean create) {
		if (create) {
			return new ObjectMapper();
		}
		if (mapper == null) {
			mapper = new ObjectMapper();
			// Lets replies carry fields the target bean lacks without readValue throwing.
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		}
		return mapper;
	}

	/**
	 * 拼接失败结果
	 */
	public static HashMap<String, Object> generateFailure() {
		return generateFailure("failure");
	}

	/**
	 * 拼接失败结果
	 *
	 * @param msg 消息
	 */
	public static HashMap<String, Object> generateFailure(String msg) {
		return generate(1, msg);
	}

	/**
	 * 拼接成功结果对象
	 */
	public static HashMap<String, Object> generateSuccess() {
		return generateSuccess("success");
	}

	/**
	 * 拼接成功结果对象
	 *
	 * @param msg 消息
	 */
	public static HashMap<String, Object> generateSuccess(String msg) {
		return generate(0, msg);
	}

	/**
	 * 拼接结果对象
	 *
	 * @param code      响应码
	 * @param msg       消息
	 */
	public static HashMap<String, Object> generate(int code, String msg) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("msg", msg);

		return map;
	}

	/**
	 * 转换成json字符串
	 *
	 * @param object 被序列化对象
	 */
	public static String toJSON(Object object) {

		ObjectMapper mapper = getMapperInstance(false);

		StringWriter sw = new StringWriter();
		// On IOException the trace is printed and this empty string is returned instead of an
		// exception.
		String jsonData = "";
		try {
			JsonGenerator gen = mapper.getJsonFactory().createJsonGenerator(sw);
			gen.writeObject(object);
			gen.flush();
			gen.close();
			jsonData = sw.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jsonData;
	}


}
