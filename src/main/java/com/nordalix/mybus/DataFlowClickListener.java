/*
 * Dialog button handler that opens DF_ShowDataFlowActivity, passing the host's dataflowNames as
 * the dataflowcode extra.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.nordalix.mybus.dataflow.DF_ShowDataFlowActivity;

import java.io.Serializable;

final class DataFlowClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    DataFlowClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(activity, DF_ShowDataFlowActivity.class);
        new Bundle();
        // The cast selects the Serializable overload of putExtra; it throws ClassCastException if
        // dataflowNames holds an object that is not Serializable.
        intent.putExtra("dataflowcode", (Serializable) activity.dataflowNames);
        activity.startActivity(intent);
    }
}
