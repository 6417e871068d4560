package com.android.gifsep.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state checks over ConnectivityManager.
 */
public final class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        return isConnected(getManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(getManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(getManager(context).getActiveNetworkInfo());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getManager(context).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    private static ConnectivityManager getManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
