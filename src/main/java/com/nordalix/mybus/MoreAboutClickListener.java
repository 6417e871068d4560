/*
 * Click listener on the More screen that opens AboutActivity with an explicit intent from the
 * activity it was built with.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreAboutClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreAboutClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, AboutActivity.class);
        this.activity.startActivity(intent);
    }
}
