/*
 * Dialog button handler that grants scanning and then opens the scanner.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.simplify.CaptureActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;

final class ScanPermissionClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    ScanPermissionClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The flag is set before saveParams runs, and because it is static, later clicks on
        // ScanClickListener go straight to the scanner; this one starts it with request code 2.
        AppUtil2.scanPermitted = true;
        ParamStore.saveParams(activity);
        try {
            final Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
