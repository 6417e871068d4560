/*
 * Forwards clicks from a view on the transfer result screen to HcResultActivity.handleButtonClick,
 * without passing on the clicked view.
 */
package com.nordalix.mybus;

import android.view.View;

final class HcResultButtonClickListener implements View.OnClickListener {
   final HcResultActivity activity;

    HcResultButtonClickListener(HcResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
       activity.handleButtonClick();
    }
}
