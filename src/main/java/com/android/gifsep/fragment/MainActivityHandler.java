/*
 * Main-thread handler for the main activity: message code 0 shows the loading indicator and starts
 * a MainLoadTask, and every other code is ignored.
 */
package com.android.gifsep.fragment;

import android.os.Handler;
import android.os.Message;

import com.android.gifsep.sdk.R;

final class MainActivityHandler extends Handler {
    final TheMainFragmentActivity activity;

    MainActivityHandler(TheMainFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Only the code is inspected; arg1, arg2 and obj of the message are not used.
        switch (message.what) {
            case 0:
                activity.loadingHelper.showLoading(activity.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
                new MainLoadTask(activity, (byte) 0).execute();
                break;
        }
    }
}
