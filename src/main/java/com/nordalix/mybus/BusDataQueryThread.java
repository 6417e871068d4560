/*
 * Background thread that sends one key/value query to the server, stores the decoded SummaryInfo
 * on the host activity and reports the outcome to receiverCallbacks as message 10 or 11. The
 * busyFlag field is shared with CancelFlagClickListener: a cancel sets it, which suppresses the
 * report, and this thread clears it on exit.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.network.HttpRequestTask;

final class BusDataQueryThread extends Thread {
    final MainTabHostActivity activity;
    private final String requestKey;
    private final String requestValue;

    BusDataQueryThread(final MainTabHostActivity activity, final String requestKey, final String requestValue) {
        this.activity = activity;
        this.requestKey = requestKey;
        this.requestValue = requestValue;
    }

    @Override
    public final void run() {
        // 10 reports success, 11 reports failure
        int returnCode = 11;
        try {
            final SummaryInfo dataParam = new SummaryInfo();
            dataParam.setName(this.requestKey);
            dataParam.setDescription(this.requestValue);
            final HttpRequestTask requestTask = new HttpRequestTask(AppUtil2.appPackage,
                    170, dataParam, null);
            final byte[] bytes = requestTask.sendRequest();
            // A null response leaves returnCode at 11, so the caller sees a failure without any
            // exception.
            if (bytes != null) {
                activity.summaryInfo = SummaryInfo.fromBytes(bytes);
                returnCode = 10;
            }
        } catch (Exception ex) {
            returnCode = 11;
        } finally {
            if (!activity.busyFlag) {
                activity.receiverCallbacks.sendMessage(activity.receiverCallbacks.obtainMessage(returnCode));
            }
            activity.busyFlag = false;
        }
    }
}
