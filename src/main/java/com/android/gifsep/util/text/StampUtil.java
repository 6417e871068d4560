package com.android.gifsep.util.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 生成一次发送的标识：时间到毫秒加4位随机数
 */
public final class StampUtil {

	private static final Random random = new Random();

	public static String create() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + (1000 + random.nextInt(9000));
	}
}
