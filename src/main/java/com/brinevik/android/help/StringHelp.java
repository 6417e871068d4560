/*
 * String helpers: resource text lookup through the HdmManager singleton, null-or-empty checks, and
 * a display length in which ASCII characters count as half.
 */
package com.brinevik.android.help;

import com.brinevik.android.sdk.HdmManager;

public class StringHelp {

    public static String getResourcesString(int resId) {
        // 获取字符串
        return HdmManager.getInstance().getResources().getString(resId);
    }

    public static String getResourcesString(int resId, Object... formatArgs) {
        return HdmManager.getInstance().getString(resId, formatArgs);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String defaultIfEmpty(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    /**
     * Characters 1 to 126 add 0.5 and every other char adds 1, including 0, 127 and each half of a
     * surrogate pair. The sum is rounded half up: "ab中" gives 0.5 + 0.5 + 1 = 2, and "a" gives
     * 0.5, rounded to 1.
     */
    public static long calculateWeiboLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
