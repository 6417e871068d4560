/*
 * Share click on the More screen. It sends a share text query, then shares a message built for the
 * current city code, titled with the app name followed by "分享".
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.RequestSender;

final class MoreShareClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreShareClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // The query text comes from the more_share string resource, so it matches the label
        // defined there.
        new RequestSender().sendQueryByText(this.activity.getResources().getString(R.string.more_share));
        AppUtil2.shareText(this.activity.getResources().getString(R.string.app_name) + "分享",
                AppUtil2.buildShareText(this.activity, AppUtil2.cityCode), this.activity);
    }
}
