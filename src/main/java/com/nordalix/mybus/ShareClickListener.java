/*
 * Click handler that shares the app: it first sends the share menu label as a text query through
 * RequestSender, then builds share text for the current city code and passes it with a title to
 * AppUtil2.shareText.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.utils.RequestSender;

final class ShareClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    ShareClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        new RequestSender().sendQueryByText(activity.getResources().getString(R.string.config_menu_share));
        // The title is the app name followed by 分享.
        final String shareTitle = activity.getResources().getString(R.string.app_name) + "分享";
        final String shareText = AppUtil2.buildShareText(activity, AppUtil2.cityCode);
        AppUtil2.shareText(shareTitle, shareText, activity);
    }
}
