/*
 * Click handler for the scan entry, gated by AppUtil2.scanPermitted.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

import com.google.zxing.simplify.CaptureActivity;
import com.nordalix.mybus.defines.AppUtil2;

final class ScanClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    ScanClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // When permitted, the zxing CaptureActivity starts for result with request code 2 and any
        // launch failure is only printed; otherwise showNfcTip is called instead.
        if (AppUtil2.scanPermitted) {
            try {
                final Intent intent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            activity.showNfcTip();
        }
    }
}
