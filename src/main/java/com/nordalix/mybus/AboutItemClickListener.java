/*
 * Handles taps on the about list by reading the row map's "ClickType" string and dispatching on
 * it: "1" shows the law dialog, "2" opens AppUtil2.weiboUrl, "3" returns a result and closes the
 * screen, and "4" shares text built for the current city code.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.TitleTicker;

import java.util.HashMap;

final class AboutItemClickListener implements AdapterView.OnItemClickListener {
    AboutItemClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is the HashMap given to the list adapter, and its "ClickType" entry picks the
        // action.
        HashMap i = (HashMap) activity.listView.getItemAtPosition(position);
        String clickType;
        // A failure inside this block is swallowed, so the tap does nothing; this includes a row
        // without ClickType, where equalsIgnoreCase is called on null.
        try {
            clickType = (String) i.get("ClickType");
            if (clickType.equalsIgnoreCase("1")) {
                activity.showLawDialog();
            } else if(clickType.equalsIgnoreCase("2")){
				TitleTicker.openUrl(activity, AppUtil2.weiboUrl);
			} else if (clickType.equalsIgnoreCase("3")) {
                Intent data = new Intent();
                // -1 equals Activity.RESULT_OK and is returned to the caller with an empty Intent
                // before finishing.
                activity.setResult(-1, data);
                activity.finish();
			} else if(clickType.equalsIgnoreCase("4")){
                String content = AppUtil2.buildShareText(activity,AppUtil2.cityCode);
                AppUtil2.shareText(activity.getResources().getString(R.string.app_name) + "分享",content,activity);
			}
        } catch (Exception e) {

        }
    }

    final AboutActivity activity;
}
