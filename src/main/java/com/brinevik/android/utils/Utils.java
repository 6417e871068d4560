package com.brinevik.android.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvenia.common.FileManager;
import com.melvenia.common.UrlConfig;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.framwork.encrypt.MD5;
import com.brinevik.framwork.image.ImageFetcher;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 一些工具方法
 */
public class Utils {

    public static boolean isStringNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 去除输入框中所有空格
     */
    public static void cleanEditTextSpace(EditText editText) {
        String value = editText.getText().toString();
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value.replaceAll(" ", ""));
        }
    }

    /**
     * Counts as shown on the detail page: 12345 is "1.2万".
     */
    public static String formatNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return (number / 1000) / 10.0 + "万";
    }

    public static void showInputMethod(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInputMethod(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isInputMetodShow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * True until the guide of this category was seen with the running version of the app
     * (SharedPreferencesHelp.setCheckVersion).
     */
    public static boolean isFirstLogin(String guideCategory) {
        return !AppUtil.getPkgVersionName(HdmManager.getInstance().getPackageName()).equals(
                SharedPreferencesHelp.getCheckVersion(guideCategory));
    }

    public static String getVersionName(Context context) {
        return AppUtil.getPkgVersionName(context.getPackageName());
    }

    /**
     * The server's clock: the local one with the offset of the last user token.
     */
    public static long getServiceTime() {
        return System.currentTimeMillis() + OrderValueDP.getT();
    }

    /**
     * Makes the device's one-off login flag (the MD5 of now and the IMEI) and sends it by SMS to
     * the login number, so that the server knows the phone number it comes from.
     */
    public static String getOnlyFlag(Context context) {
        String flag = MD5.getInstance().getMD532(System.currentTimeMillis() + DeviceHelp.getIMEI());
        PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent(),
                PendingIntent.FLAG_IMMUTABLE);
        SmsManager.getDefault().sendTextMessage(UrlConfig.SEND_PHONE, null, flag, sentIntent, null);
        return flag;
    }

    /**
     * The file name of an image in the image cache: the hash of its address with its suffix.
     */
    public static String getNameWithSuffix(String url) {
        String name = String.valueOf(url.hashCode());
        int dot = url.lastIndexOf('.');
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return name;
    }

    /**
     * Where the image cache keeps the image of this address; "" when it is not there.
     */
    public static String getSaveImagePathFromUrl(String url) {
        String path = ImageFetcher.getLocalImagePath(url);
        return path != null && new File(path).exists() ? path : "";
    }

    /**
     * Adds the text to the end of the file in the app folder.
     */
    public static void writeFile(String fileName, String content) {
        String folder = FileManager.getAppFolderPath();
        if (folder == null) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(folder, fileName), true);
            writer.write(content);
        } catch (IOException e) {
            PrintLog.e("Utils", "writeFile " + fileName + ": " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
