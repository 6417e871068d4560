/*
 * Copies the app's manifest meta-data into a static map of strings and supplies two fixed
 * identifier strings.
 */
package com.android.gifsep.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MetaDataLoader {
    private static Map<String, String> metaDataCache = new HashMap<String, String>();

    /**
     * Stores String values as they are and converts Integer and Boolean values with
     * String.valueOf. Repeated calls overwrite keys that are already present but never remove any,
     * and every failure is ignored.
     */
    public static void loadMetaData(Context context) {
        try {
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (Exception e) {
            }

            // appInfo stays null when the lookup fails, so this guard leaves the map untouched in
            // that case.
            Bundle bundle = appInfo != null ? appInfo.metaData : null;
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null && keys.size() > 0) {
                    String value = null;
                    for (String key : keys) {
                        Object metaDataValue = bundle.get(key);
                        if (metaDataValue instanceof String) {
                            value = (String) metaDataValue;
                        } else if (metaDataValue instanceof Integer) {
                            value = String.valueOf(metaDataValue);
                        } else if (metaDataValue instanceof Boolean) {
                            value = String.valueOf(metaDataValue);
                        }
                        metaDataCache.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            // 读取失败时忽略
        }
    }

    /**
     * Both getters return constants and never read metaDataCache.
     */
    public static String getPlaceholderId() {
        return "00000000";
    }

    public static String getSdkVersion() {
        return "Caiman_Android3.01.150210";
    }
}
