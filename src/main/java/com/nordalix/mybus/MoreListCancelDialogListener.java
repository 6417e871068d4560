/*
 * Dialog button listener tied to a MoreListActivity. Its onClick is empty, so pressing the button
 * runs no code of its own.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class MoreListCancelDialogListener implements DialogInterface.OnClickListener {
    final MoreListActivity activity;

    MoreListCancelDialogListener(MoreListActivity moreListActivity) {
        this.activity = moreListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
    }
}
