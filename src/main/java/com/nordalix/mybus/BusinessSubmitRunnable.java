/*
 * Reports the outcome of a business contact submission from the activity's submitResult. A null
 * result shows a retry toast; any other value shows a success toast and closes the activity.
 */
package com.nordalix.mybus;

import android.widget.Toast;

final class BusinessSubmitRunnable implements Runnable {
    final BusinessActivity activity;

    BusinessSubmitRunnable(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing is shown once the activity is marked cancelled.
        if (!this.activity.cancelled) {
            if (this.activity.submitResult == null) {
                Toast.makeText(this.activity, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity, "提交成功，我们的商务人员会尽快与您联系。", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        }
    }
}
