/*
 * Shows loaded usage statistics after first dismissing and clearing any loading dialog. When
 * dataCount is 100, it parses the bytes into a SummaryInfo, builds rows with buildScoreInfo and
 * binds them through a SimpleAdapter.
 */
package com.nordalix.mybus;

import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;

import java.util.List;

final class UseStatisticLoadRunnable implements Runnable {
    final UseStatisticActivity activity;

    UseStatisticLoadRunnable(UseStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog.dismiss();
                UseStatisticActivity.clearLoadingDialog(this.activity);
            }
            if (this.activity.dataCount == 100) {
                // Null or empty bytes show a long toast and finish; any dataCount other than 100
                // leaves the screen unchanged.
                if (this.activity.dataBytes != null && this.activity.dataBytes.length != 0) {
                    SummaryInfo summary = SummaryInfo.fromBytes(this.activity.dataBytes);
                    List statList = UseStatisticActivity.buildScoreInfo(summary);
                    // Each row's "info" value goes into other_feature_text of the
                    // other_feature_item layout.
                    SimpleAdapter adapter = new SimpleAdapter(this.activity, statList, R.layout.other_feature_item, new String[]{"info"}, new int[]{R.id.other_feature_text});
                    this.activity.statList.setAdapter(adapter);
                } else {
                    AppUtil2.showLongToast(this.activity, "没有您的" + this.activity.getResources().getString(R.string.use_stat));
                    this.activity.finish();
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or binding finishes the activity.
            this.activity.finish();
        }
    }
}
