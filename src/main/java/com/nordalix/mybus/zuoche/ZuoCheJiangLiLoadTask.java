/*
 * Runnable that applies a finished route request to ZuoCheJiangLiActivity: it dismisses the
 * dialog, parses the response bytes into busLines and installs the line adapter, or closes the
 * screen when the response is empty or any step throws. It touches the list view, so it must run
 * on the UI thread.
 */
package com.nordalix.mybus.zuoche;

import com.nordalix.mybus.defines.RouteRecordList;
import com.nordalix.mybus.utils.ToastUtils;

final class ZuoCheJiangLiLoadTask implements Runnable {
    final ZuoCheJiangLiActivity activity;

    ZuoCheJiangLiLoadTask(ZuoCheJiangLiActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // Any resultCode other than 172 leaves the screen untouched, including its dialog.
            if (activity.resultCode == 172) {
                activity.dismissDialog();

                if (activity.responseBytes == null
                        || activity.responseBytes.length == 0) {
                    ToastUtils.showToast(activity, "没有活动线路！");
                    activity.finish();
                } else {
                    activity.busLines = RouteRecordList
                            .fromBytes(activity.responseBytes);
                    activity.listView.setAdapter(new ZuoCheJiangLiLineAdapter(activity));
                }
            }
        } catch (Exception ex) {
            activity.finish();
        }
    }
}
