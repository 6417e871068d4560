/*
 * Handler for the notes screen: it dismisses the dialog first, then, unless the activity is
 * stopped, reacts to message codes 1 to 3 by showing the notes list or by showing a toast and
 * finishing.
 */
package com.nordalix.mybus.zuoche;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nordalix.mybus.R;

final class ZuoCheLingQuNotesHandler extends Handler {
    final ZuoCheLingQuNotesActivity activity;

    ZuoCheLingQuNotesHandler(ZuoCheLingQuNotesActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.dismissDialog();
    	// Checked after the dismissal, so a stopped screen still loses its dialog but gets no
    	// toast, no adapter and no finish.
    	if (activity.stopped) {
    		return;
    	}
        String notice = "你还没领过" + activity.getResources().getString(R.string.app_slogan) + "，快来参加活动吧！";
        switch (msg.what) {
        case 1:
            // Code 1 with an empty list is handled like code 3: the notice toast, then finish.
            if (activity.vouchers.size() > 0) {
                activity.listView.setAdapter(new ZuoCheLingQuNotesListAdapter(activity, (byte) 0));
            } else {
                Toast.makeText(activity, notice, Toast.LENGTH_LONG)
                        .show();
                activity.finish();
            }
            break;

        case 2:
            Toast.makeText(activity, "数据请求异常，请稍后再试...", Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
            break;

        case 3:
            Toast.makeText(activity, notice, Toast.LENGTH_LONG)
                    .show();
            activity.finish();
            break;

        default:
            break;
        }
    }
}
