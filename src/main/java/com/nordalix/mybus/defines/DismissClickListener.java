/*
 * A dialog button listener with an empty click handler, so choosing the button runs none of the
 * app's own code.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * Dismiss 确认点击侦听器。
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    DismissClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
