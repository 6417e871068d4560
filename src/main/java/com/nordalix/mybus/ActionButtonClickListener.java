/*
 * Forwards a click on any view it is attached to into the activity's confirmClearHistory, without
 * reading the view.
 */
package com.nordalix.mybus;

import android.view.View;

final class ActionButtonClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    ActionButtonClickListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.confirmClearHistory();
    }
}
