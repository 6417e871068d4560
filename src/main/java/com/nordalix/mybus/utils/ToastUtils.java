/*
 * Shows a long-duration toast with the given text in the given context; no reference to the toast
 * is kept.
 */
package com.nordalix.mybus.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public ToastUtils() {
        super();
    }

    /**
     * 显示较长时间的Toast提示信息的工具方法。
     */
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
    }
}
