/*
 * Dismisses the title popup when its button is clicked and clears the activity's listPopup field;
 * the null check makes a second click do nothing.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class TitlePopupCloseListener implements View.OnClickListener {
    final TitlePopupClickListener parent;

    TitlePopupCloseListener(TitlePopupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        if (this.parent.activity.listPopup != null) {
            this.parent.activity.listPopup.dismiss();
            this.parent.activity.listPopup = null;
        }
    }
}
