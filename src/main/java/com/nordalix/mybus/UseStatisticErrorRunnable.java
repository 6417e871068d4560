/*
 * Error path for the statistics screen: dismisses and clears the loading dialog when one exists,
 * shows the reading_exception string as a short toast, and finishes the activity.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;

final class UseStatisticErrorRunnable implements Runnable {
    final UseStatisticActivity activity;

    UseStatisticErrorRunnable(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            this.activity.loadingDialog.dismiss();
            UseStatisticActivity.clearLoadingDialog(this.activity);
        }
        AppUtil2.showShortToast(this.activity, this.activity.getResources().getString(R.string.reading_exception));
        this.activity.finish();
    }
}
