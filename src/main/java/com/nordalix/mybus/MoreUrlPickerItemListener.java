/*
 * Item listener for the Weibo link picker dialog. Position 0 opens AppUtil2.weiboUrl and position
 * 1 opens AppUtil2.weiboCnUrl, each through an ACTION_VIEW intent, and the dialog passed in is
 * then dismissed.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StyledDialog;

final class MoreUrlPickerItemListener implements AdapterView.OnItemClickListener {
    final MoreActivity activity;
    private final StyledDialog dialog;
    
    MoreUrlPickerItemListener(MoreActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Uri uri = Uri.parse(AppUtil2.weiboUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);

        } else if (position == 1) {
            Uri uri = Uri.parse(AppUtil2.weiboCnUrl);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        }
        // This is also reached for positions beyond 1, which only close the picker. If
        // startActivity throws because no app can view the URI, the dismissal does not happen.
        this.dialog.dismiss();
    }
}
