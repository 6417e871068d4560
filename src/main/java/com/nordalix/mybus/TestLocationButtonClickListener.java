/*
 * Builds and starts a new cell location thread on each click; building it here binds its handler
 * to the click's thread.
 */
package com.nordalix.mybus;

import android.view.View;

final class TestLocationButtonClickListener implements View.OnClickListener {
    final TestLocationActivity activity;

    TestLocationButtonClickListener(TestLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new CellLocationThread(this.activity, this.activity.context).start();
    }
}
