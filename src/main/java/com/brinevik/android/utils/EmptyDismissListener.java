package com.brinevik.android.utils;

import android.content.DialogInterface;

/**
 * The progress dialog's dismiss listener; nothing is to be done when it goes.
 */
final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
