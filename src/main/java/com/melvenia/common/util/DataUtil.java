package com.melvenia.common.util;

import java.text.DecimalFormat;

public class DataUtil {
	/**
	 * Joins with "_", for example ("a","b") gives "a_b"; a null argument turns into the text
	 * "null".
	 */
	public static String  format(String str1, String str2){
		str1 += "_" + str2; 
		return str1;
	}
	
	public static String  format(String str1, String str2, String str3){
		str1 += "_" + str2 + "_" + str3; 
		return str1;
	}
	
	/**
	 * Always two decimals with at least one integer digit, for example 3.14159 gives "3.14" and
	 * 0.5 gives "0.50".
	 */
	public static String get2decimal(double decimal) {
		java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
		return df.format(decimal);
	}
}
