/*
 * Applies the activity's latest response, held in resultCode and responseBytes, to the screen, so
 * it must run on the UI thread. Code 2100 is a card lookup: the decoded record fills the card
 * number, is saved as the pending station, reveals the result panels and balance, and then
 * requests the first page of records. Code 2101 is a page of records, which is appended to
 * transactionResult and rebuilt into the adapter list. Any exception finishes the activity, and
 * the dialog is dismissed in every case.
 */
package com.nordalix.mybus.ecard;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.SimpleRecord;
import com.nordalix.mybus.defines.StopGroup;
import com.nordalix.mybus.utils.ToastUtils;

final class ECardSearchResultTask implements Runnable {
    
    final ECardSearchActivity activity;

    ECardSearchResultTask(ECardSearchActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            if (activity.resultCode == 2100) {
                if (activity.responseBytes != null
                        && activity.responseBytes.length != 0) {
                    SimpleRecord record = SimpleRecord.fromBytes(activity.responseBytes);
                    if (record != null) {
                        activity.cardNumberInput.setText(record.getCode());
                        AppUtil2.pendingStation = record.getCode();
                        ParamStore.saveParams(activity);
                        activity.resultLayout.setVisibility(0);
                        activity.moreLayout.setVisibility(0);
                        // extra is parsed as an integer and divided by 100. String.valueOf(float)
                        // keeps at least one decimal, so "1200" shows as "12.0" and "1250" as
                        // "12.5".
                        float f = Integer.parseInt(record.getExtra()) / 100F;
                        activity.tipText.setText((new StringBuilder(
                                String.valueOf(String.valueOf(f)))).append(
                                "\u5143").toString());
                        // Returning here skips the not-found toast below.
                        activity.queryNextPage();
                        return;
                    }
                }

                // Reached when the bytes are null or empty, or when fromBytes returns null.
                ToastUtils.showToast(activity, "\u6CA1\u6709\u67E5\u8BE2\u5230\u76F8\u5173\u5361\u53F7\u4FE1\u606F");
            } else if (activity.resultCode == 2101) {
                if (activity.responseBytes != null
                        && activity.responseBytes.length != 0) {
                    StopGroup stopgroup = StopGroup.fromBytes(activity.responseBytes);
                    if (stopgroup.getStops().size() > 0) {
                        activity.transactionResult.getStops().addAll(
                                stopgroup.getStops());
                        activity.records = activity.buildRecordList(activity.transactionResult);
                        activity.recordAdapter.notifyDataSetChanged();
                        activity.hasMore = true;
                        // A page shorter than pageSize is treated as the last one; for example, 7
                        // items with a page size of 10 turns off loading more.
                        if (stopgroup.getStops().size() < activity.pageSize)
                            activity.recordListView.setLoadMoreEnabled(false);
                    }
                }
                // Re-arms ECardLoadMoreListener even when the page was empty or missing.
                activity.hasMore = true;
                activity.recordListView.updateEmptyFooter();
            }
        } catch (Exception exception) {
            activity.finish();
        }
        activity.dismissDialog();
    }

}
