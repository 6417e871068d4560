/*
 * On click, shows RTimeActivity's popup for the result activity, passing its addressBar view
 * instead of the clicked view.
 */
package com.nordalix.mybus;

import android.view.View;

final class RTimeClickListener implements View.OnClickListener {
   final HcResultActivity activity;

    RTimeClickListener(HcResultActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void onClick(final View v) {
       RTimeActivity.showPopup(activity, activity.findViewById(R.id.addressBar));
	}
}
