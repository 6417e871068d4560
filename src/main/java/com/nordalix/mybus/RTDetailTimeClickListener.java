/*
 * Click handler that opens RTimeActivity's popup for the detail activity, anchored to the view
 * with id RTimeTitle.
 */
package com.nordalix.mybus;

import android.view.View;

final class RTDetailTimeClickListener
        implements View.OnClickListener {
    final RTDetailActivity activity;

    RTDetailTimeClickListener(RTDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        RTimeActivity.showPopup(this.activity, this.activity.findViewById(R.id.RTimeTitle));
    }
}
