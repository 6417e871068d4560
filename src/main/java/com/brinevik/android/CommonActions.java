package com.brinevik.android;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Actions that several screens' title bars share.
 */
public class CommonActions {

    /**
     * 观看记录: opens the local history from the view's screen.
     */
    public static void showHistory(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, LocalActivity.class);
        intent.putExtra("tab", "history");
        context.startActivity(intent);
    }
}
