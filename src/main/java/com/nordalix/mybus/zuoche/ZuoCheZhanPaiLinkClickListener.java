/*
 * Click listener that opens activity.clickUrl through TitleTicker.openUrl when it is set; a null
 * or empty URL makes the click do nothing.
 */
package com.nordalix.mybus.zuoche;

import android.view.View;

import com.nordalix.mybus.defines.TitleTicker;

final class ZuoCheZhanPaiLinkClickListener implements
        View.OnClickListener {
    final ZuoCheZhanPaiActivity activity;

    ZuoCheZhanPaiLinkClickListener(ZuoCheZhanPaiActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
    	if (!(activity.clickUrl == null || activity.clickUrl.equals(""))) {
    		TitleTicker.openUrl(activity, activity.clickUrl);
    	}
    }
}
