/*
 * Shows or hides the record list on each click. The activity's initialized flag records whether
 * the list is shown; each click flips it and swaps the arrow icon and the list visibility between
 * 0 (VISIBLE) and 8 (GONE). The flag must start out matching the list's real visibility, or the
 * arrow points the wrong way.
 */
package com.nordalix.mybus.ecard;

import android.view.View;
import com.nordalix.mybus.R;

final class ECardFilterToggleListener implements View.OnClickListener {
    
    final ECardSearchActivity activity;

    private ECardFilterToggleListener(ECardSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused.
     */
    ECardFilterToggleListener(ECardSearchActivity activity, byte b) {
        this(activity);
    }

    public final void onClick(View view) {
        if (!activity.initialized) {
            activity.initialized = true;
            activity.iconImage.setImageResource(R.drawable.group_arrow_up);
            activity.recordListView.setVisibility(0);
        } else {
            activity.initialized = false;
            activity.iconImage.setImageResource(R.drawable.group_arrow_down);
            activity.recordListView.setVisibility(8);
        }
    }

}
