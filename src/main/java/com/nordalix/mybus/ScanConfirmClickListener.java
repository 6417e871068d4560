/*
 * Dialog button handler that starts the zxing CaptureActivity for result with request code 2, the
 * same code ScanClickListener uses; any exception from the launch is only printed.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.zxing.simplify.CaptureActivity;

final class ScanConfirmClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    ScanConfirmClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            final Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
