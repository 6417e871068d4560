package com.melvenia.common.dataprovider;

/**
 * 
 * <p>Title: ProductTypeDp.java</p>
 * <p>Description: 包月类型</p>
 *
 */
public class ProductTypeDp {
	/**
	 * [包月;0;付费类包月]
	 */
	public static final String PAY_BY_SET = "0";
	
	
	/**
	 * [按阅读次数阅读;1;付费类按次]
	 */
	public static final String PAY_BY_BOOK = "1";
	/**
	 * [广告包月;10;免费类]
	 */
	public static final String PAY_BY_AD = "10";
	
	/**
	 * [三元包;3;]  //过时的
	 */
	public static final String SAN_YUAN_BAO = "3";
	/**
	 * [五元包;5;]  //过时的
	 */
	public static final String WU_YUAN_BAO = "5";
	
}
