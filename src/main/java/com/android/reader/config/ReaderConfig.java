/*
 * Global mutable settings read directly as static fields. cipherIndexA sets the TaskExecutor pool
 * size, taking effect only when a new pool is created, and useAltKey selects the key that
 * XorCipher.encode applies.
 */
package com.android.reader.config;

public final class ReaderConfig
{

    public static byte cipherIndexA = 1;
    public static byte cipherIndexB = 5;
    public static boolean isAutoFlip;
    public static boolean isLogEnabled;
    public static boolean isOfflineMode;
    public static boolean useAltKey;
    public static String baseUrl;
    public static String userAgent;
    public static int maxCacheSize = 100;
    public static boolean isNightMode;
    public static boolean isShowTitle = true;
    public static boolean isVertical;
    public static float lineSpacing = 1.8F;
    public static boolean isFullScreen = false;
    public static boolean isShowBattery = true;
    public static boolean isShowTime = true;

}
