/*
 * Broadcast receiver for the comment screen: every intent it receives, whatever its action or
 * extras, reaches the activity's view as ACTION_CANCEL with a null bean.
 */
package com.brinevik.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.melvenia.common.ActivityConstants;

final class CommentReceiver extends BroadcastReceiver {

    CommentReceiver(CommentActivity context) {
        this.activity = context;
    }

    private final CommentActivity activity;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.baseView.response(ActivityConstants.ACTION_CANCEL, null);
    }
}
