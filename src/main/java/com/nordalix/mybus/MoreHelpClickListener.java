/*
 * Click listener on the More screen that opens HelpActivity with an explicit intent built from its
 * activity.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreHelpClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreHelpClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, HelpActivity.class);
        this.activity.startActivity(intent);
    }
}
