/*
 * Click listener on the More screen that opens NewFunsDemoActivity with an explicit intent.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreNewFunsClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreNewFunsClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, NewFunsDemoActivity.class));
    }
}
