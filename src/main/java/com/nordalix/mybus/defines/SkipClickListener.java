/*
 * A dialog button listener whose click handler is empty, so choosing the button does nothing in
 * the app.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 跳过点击侦听器。
 */
final class SkipClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    SkipClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
