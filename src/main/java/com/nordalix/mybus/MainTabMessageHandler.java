/*
 * Handler for the data-flow plan query result. Message 0x0a sets up the flow dialog and parses the
 * summary description into it, and 0x0b shows a failure toast. Both dismiss the shared static busy
 * dialog.
 */
package com.nordalix.mybus;

import android.os.Handler;
import android.os.Message;

import com.nordalix.mybus.utils.ToastUtils;

final class MainTabMessageHandler extends Handler {
    final MainTabHostActivity activity;
    
    private MainTabMessageHandler(MainTabHostActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the private constructor, and the byte value plays no part in it.
     */
    MainTabMessageHandler(MainTabHostActivity activity, byte marker) {
        this(activity);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x0a:
            // UI work is skipped once the activity is destroyed, so a late reply touches nothing,
            // and the busy dialog is left as it is.
            if (!this.activity.destroyed) {
                this.activity.initFlowDialog(this.activity);
                // The summary description must already be loaded into summaryInfo when message
                // 0x0a arrives.
                this.activity.parseDataflow(this.activity.summaryInfo.getDescription(), false);
                MainTabHostActivity.busyDialog.dismiss();
            }
            break;
        case 0x0b:
            if (!this.activity.destroyed) {
                ToastUtils.showToast(this.activity, "读取流量套餐信息失败！");
                MainTabHostActivity.busyDialog.dismiss();
            }
            break;
        default:
        }
    }
}
