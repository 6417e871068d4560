package com.android.gifsep.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.gifsep.login.LoginSession;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.MetaDataLoader;

import java.util.Map;

/**
 * The content server's address and the headers every request carries.
 */
public final class RequestParams {

    public static final String baseUrl = System.getProperty("com.android.gifsep.api.RequestParams.baseUrl",
            "http://wap.content.example/caiman");

    // 添加设备属性
    public static void addDeviceHeaders(Context context, Map<String, String> headers) {
        DeviceInfo info = DeviceInfo.getInstance();
        headers.put("imei", info.getDeviceId());
        headers.put("imsi", info.getSubscriberId());
        headers.put("brand", info.getBrand());
        headers.put("model", info.getModel());
        headers.put("osVersion", info.getOsVersion());
        headers.put("resolution", info.getScreenResolution());
        headers.put("channel", MetaDataLoader.getPlaceholderId());
        headers.put("version", MetaDataLoader.getSdkVersion());
    }

    // 添加服务器校验
    public static void addSignatureHeaders(Map<String, String> headers) {
        headers.put("serviceId", LoginSession.getUserType());
    }

    // 当前接入点是否为wap
    public static boolean isWapNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
            return false;
        }
        return info.getExtraInfo().toLowerCase().endsWith("wap");
    }
}
