/*
 * Click listener on the More screen that opens BusinessActivity, adding launch flag 131072 to the
 * intent before starting it.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreBusinessClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreBusinessClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, BusinessActivity.class);
        intent.addFlags(131072);
        this.activity.startActivity(intent);
    }
}
