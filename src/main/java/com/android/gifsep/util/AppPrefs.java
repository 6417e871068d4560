/*
 * Static helpers read and write values in several private SharedPreferences files, opening the
 * file by name with mode 0 on each call. The "cryptogram" file holds an id and a key, "message_id"
 * holds a message id, "login_info" holds user type values, "setting_list" holds two flags and
 * "sign_info" holds a sign string. Each setter writes a single key through an editor. Getters fall
 * back to a default when the key was never written: an empty string for most strings, null for the
 * user type ordinal, false for auto-login and true for the net-info flag.
 */
package com.android.gifsep.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPrefs {
    public static void setCryptogramId(Context paramContext, String paramString)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("cryptogram", 0).edit();
        editor.putString("cryptogramId", paramString);
        // commit() writes to storage before returning, unlike apply(), so the value is on disk
        // once the setter returns.
        editor.commit();
    }

    public static String getCryptogramId(Context paramContext)
    {
        return paramContext.getSharedPreferences("cryptogram", 0).getString("cryptogramId", "");
    }

    public static void setCryptogramKey(Context paramContext, String paramString)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("cryptogram", 0).edit();
        editor.putString("cryptogramKey", paramString);
        editor.commit();
    }

    public static String getCryptogramKey(Context paramContext)
    {
        return paramContext.getSharedPreferences("cryptogram", 0).getString("cryptogramKey", "");
    }

    public static String getMessageId(Context paramContext)
    {
        return paramContext.getSharedPreferences("message_id", 0).getString("messageId", "");
    }

    public static void setMessageId(Context paramContext, String paramString)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("message_id", 0).edit();
        editor.putString("messageId", paramString);
        editor.commit();
    }

    public static boolean isAutoLogin(Context paramContext)
    {
        return paramContext.getSharedPreferences("setting_list", 0).getBoolean("isAutoLogin", false);
    }

    public static boolean isNetInfo(Context paramContext)
    {
        // Defaults to true, unlike isAutoLogin, so the flag counts as on until something stores
        // false.
        return paramContext.getSharedPreferences("setting_list", 0).getBoolean("isNetInfo", true);
    }

    public static void setUserTypeOrdinal(Context paramContext, String paramString)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_info", 0).edit();
        editor.putString("userTypeOrdinal", paramString);
        editor.commit();
    }

    public static String getUserTypeOrdinal(Context paramContext)
    {
        // The default here is null rather than an empty string, so callers must check for null.
        return paramContext.getSharedPreferences("login_info", 0).getString("userTypeOrdinal", null);
    }

    public static void setUserTypeName(Context paramContext, String paramString)
    {
        SharedPreferences.Editor editor = paramContext.getSharedPreferences("login_info", 0).edit();
        editor.putString("userTypeName", paramString);
        editor.commit();
    }

    public static String getSignInfo(Context paramContext)
    {
        return paramContext.getSharedPreferences("sign_info", 0).getString("signInfo", "");
    }
}
