/*
 * Close-button handler for the description popup: dismisses the activity's listPopup and clears
 * the field, doing nothing if it is already null.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {
    final PopupShowListener owner;

    PopupDismissListener(PopupShowListener popshowListener) {
        this.owner = popshowListener;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.adapter.activity.listPopup != null) {
            this.owner.adapter.activity.listPopup.dismiss();
            this.owner.adapter.activity.listPopup = null;
        }
    }
}
