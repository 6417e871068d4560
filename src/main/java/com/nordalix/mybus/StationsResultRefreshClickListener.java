/*
 * Click handler that calls openMap on the results activity and does nothing else.
 */
package com.nordalix.mybus;

import android.view.View;

final class StationsResultRefreshClickListener implements View.OnClickListener {
    final StationsResultActivity activity;

    StationsResultRefreshClickListener(StationsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openMap();
    }
}
