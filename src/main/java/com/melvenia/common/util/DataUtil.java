/*
 * Joins strings with underscores, so format("a", "b", "c") gives "a_b_c", and formats a double
 * with exactly two decimals.
 */
package com.melvenia.common.util;

import java.text.DecimalFormat;

public class DataUtil {
	public static String  format(String first, String second){
		first += "_" + second; 
		return first;
	}
	
	public static String  format(String first, String second, String third){
		first += "_" + second + "_" + third; 
		return first;
	}
	
	public static String get2decimal(double decimal) {
		// The pattern "#0.00" keeps at least one integer digit and exactly two decimals: 3.14159
		// gives "3.14" and 0.5 gives "0.50". DecimalFormat rounds half-even and uses the default
		// locale's decimal separator.
		java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
		return df.format(decimal);
	}
}
