package com.brinevik.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevik.android.R;
import com.brinevik.android.sdk.HdmManager;

/**
 * Toasts in the SDK's context, shown on the UI thread whatever thread asks. Empty text shows
 * nothing.
 */
public class ToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void displayToast(String text) {
        show(text, Toast.LENGTH_SHORT, 0);
    }

    public static void displayToast(int resId) {
        displayToast(HdmManager.getAppcationContext().getString(resId));
    }

    public static void displayToastLong(String text) {
        show(text, Toast.LENGTH_LONG, 0);
    }

    /**
     * Keeps the toast up for about the given seconds by showing it again until they are over.
     */
    public static void displayToast(String text, int seconds) {
        show(text, Toast.LENGTH_SHORT, seconds);
    }

    public static void showToastWithIcon(final int iconId, final String text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                View view = LayoutInflater.from(HdmManager.getAppcationContext()).inflate(R.layout.toast_icontext, null);
                ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(iconId);
                ((TextView) view.findViewById(R.id.toast_text)).setText(text);
                Toast toast = new Toast(HdmManager.getAppcationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private static void show(final String text, final int duration, int seconds) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HdmManager.getAppcationContext(), text, duration).show();
            }
        };
        sHandler.post(showToast);
        // a short toast lasts about 2 seconds
        for (int shown = 2; shown < seconds; shown += 2) {
            sHandler.postDelayed(showToast, shown * 1000L);
        }
    }
}
