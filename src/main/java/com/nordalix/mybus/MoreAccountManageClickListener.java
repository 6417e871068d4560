/*
 * Weibo link click on the More screen. City code "0592" shows a dialog for choosing a link, and
 * every other city opens AppUtil2.weiboUrl directly.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;

final class MoreAccountManageClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreAccountManageClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only an exact match on "0592" gets the dialog, so for example "0591" opens the URL
        // straight away.
        if (AppUtil2.cityCode.equals("0592")) {
            MoreActivity.showWeiboDialog(this.activity);
        } else {
            Uri uri = Uri.parse(AppUtil2.weiboUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        }
    }
}
