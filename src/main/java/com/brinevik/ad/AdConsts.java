/*
 * String status codes for the results of ad report submissions.
 */
package com.brinevik.ad;

public class AdConsts {

	/**
	 * 广告提交状态，成功/失败
	 */
	public static final String SUCCEED = "01";
	public static final String FAILED = "00";
}
