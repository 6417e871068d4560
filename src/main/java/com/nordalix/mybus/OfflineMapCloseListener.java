/*
 * Click handler that closes the offline map screen by finishing its activity.
 */
package com.nordalix.mybus;

import android.view.View;

final class OfflineMapCloseListener implements View.OnClickListener {
    final OfflineMapActivity activity;

    OfflineMapCloseListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
