/*
 * Click listener that starts a card query through the activity's queryCard method; the byte
 * constructor argument is unused.
 */
package com.nordalix.mybus.ecard;

import android.view.View;

final class ECardSearchButtonListener implements View.OnClickListener {
    
    final ECardSearchActivity activity;

    private ECardSearchButtonListener(ECardSearchActivity activity) {
        this.activity = activity;
    }

    ECardSearchButtonListener(ECardSearchActivity activity, byte b) {
        this(activity);
    }

    public final void onClick(View view) {
        activity.queryCard();
    }

}
