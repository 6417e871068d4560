/*
 * Process-wide static flags and helpers shared by the loading and view code: offline and logging
 * switches, the start latch read by DelayedLoadTask, a network check, and the page-key builder
 * that names cached page images.
 */
package com.android.bitmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.download.ComicLoader;

/**
 * 全局共享工具类
 */
public final class LoaderUtil {
    // --- 静态开关 ---
    public static boolean offlineMode = false;
    /**
     * MessageHandler sets this to 1 before an up-chapter call and to 2 before a down-chapter call.
     */
    public static byte chapterDirection;

    // --- 日志 ---
    public static boolean errorLogEnabled = true;
    public static boolean infoLogEnabled = true;

    // --- 并发启动闭锁 ---
    // 防止并发操作的属性
    public static boolean startAllowed = true;

    // --- 当前活跃下载器 ---
    public static ComicLoader currentLoader;

    public static void logInfo(String msg) {
        if (infoLogEnabled) {
            Log.i("", "----android.zkyc.view ---" + msg);
        }
    }

    public static void logError(Throwable e) {
        if (errorLogEnabled) {
            Log.e("", "" + e);
        }
    }

    /**
     * Returns false both when no ConnectivityManager is available and when there is no connected
     * active network.
     */
    public static Boolean isNetworkAvailable(Context context) {
        Boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Builds the key from "k", zero padding, the number and a trailing "0": 7 gives "k00070", 42
     * gives "k00420" and 123 gives "k01230", while 1234 gets a single padding zero, "k012340".
     */
    public static String formatPageKey(int num) {
        String w = "w";
        if (num < 10) {
            w = "k" + "000" + num + "0";
        } else if (num >= 10 && num < 100) {
            w = "k" + "00" + num + "0";
        } else {
            w = "k" + "0" + num + "0";
        }
        return w;
    }
}
