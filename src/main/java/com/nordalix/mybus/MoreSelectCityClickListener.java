/*
 * Click listener on the More screen that opens SelectCityActivity with an explicit intent from the
 * activity it was built with.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;

final class MoreSelectCityClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreSelectCityClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SelectCityActivity.class);
        this.activity.startActivity(intent);
    }
}
