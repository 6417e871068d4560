/*
 * A dialog button listener that calls the activity's openTabHost whenever the button is chosen.
 */
package com.nordalix.mybus.defines;

import android.content.DialogInterface;

/**
 * 刷新点击侦听器。
 */
final class RefreshClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    RefreshClickListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	activity.openTabHost();
    }
}
