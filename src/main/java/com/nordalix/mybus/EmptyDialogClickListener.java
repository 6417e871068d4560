/*
 * Dialog button handler whose body is empty, so a click changes no state on the stored activity.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MainTabHostActivity activity;

    EmptyDialogClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
