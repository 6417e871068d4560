/*
 * Click listener on the More screen that opens NewsListActivity with an explicit intent from the
 * activity it was built with.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreNewsClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreNewsClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, NewsListActivity.class);
        this.activity.startActivity(intent);
    }
}
