/*
 * Starts another activity for ACTION_JUMP_DOWNLOAD from the detail screen; the parameter must be
 * the Intent to launch, because it is cast directly and passed to startActivity.
 */
package com.brinevik.android;

import android.content.Intent;

import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionJump;

final class OpusJumpAction extends ActionJump {
    public OpusJumpAction(OpusDetailActivity context) {
        super(ActivityConstants.ACTION_JUMP_DOWNLOAD);
        this.activity = context;
    }

    private final OpusDetailActivity activity;

    @Override
    public final void action(final Object param) {
        Intent intent = (Intent) param;
        activity.startActivity(intent);
    }
}
