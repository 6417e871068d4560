/*
 * Click listener on the More screen that opens SettingActivity with an explicit intent from the
 * activity it was built with.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreSettingClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreSettingClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SettingActivity.class);
        this.activity.startActivity(intent);
    }
}
