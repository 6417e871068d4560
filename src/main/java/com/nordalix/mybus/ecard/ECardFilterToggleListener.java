package com.nordalix.mybus.ecard;

import android.view.View;

final class ECardFilterToggleListener implements View.OnClickListener {
    
    final ECardSearchActivity activity;

    private ECardFilterToggleListener(ECardSearchActivity activity) {
        this.activity = activity;
    }

    ECardFilterToggleListener(ECardSearchActivity activity, byte b) {
        this(activity);
    }

    public final void onClick(View view) {
        if (!activity.initialized) {
            activity.initialized = true;
            activity.iconImage.setImageResource(2130838015);
            activity.recordListView.setVisibility(0);
        } else {
            activity.initialized = false;
            activity.iconImage.setImageResource(2130838014);
            activity.recordListView.setVisibility(8);
        }
    }

}
