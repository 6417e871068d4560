/*
 * Starts GuangGaoReadService from the results activity, passing the serialized bytes of the
 * activity's summary list as the GeneralParamVector extra.
 */
package com.nordalix.mybus;

import android.content.Intent;

final class StartAdvertServiceTask implements Runnable {
    final StationsResultActivity activity;

    StartAdvertServiceTask(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, GuangGaoReadService.class);
        intent.putExtra("GeneralParamVector", this.activity.buildSummaryList().toBytes());
        this.activity.startService(intent);
    }
}
