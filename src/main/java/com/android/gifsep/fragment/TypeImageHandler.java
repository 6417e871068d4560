/*
 * Main-thread message handler for TheTypeImageActivity that, on message code 1000, refreshes the
 * fragment of the activity's current tab. It finds that fragment in the activity's fragments map,
 * using the tab index as a string key.
 */
package com.android.gifsep.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TypeImageHandler extends Handler
{
    /**
     * Weak, so a queued message does not keep a closed activity in memory.
     */
    WeakReference<TheTypeImageActivity> activityRef;

    TypeImageHandler(TheTypeImageActivity activity)
    {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        TheTypeImageActivity activity = this.activityRef.get();
        if ((activity != null) && !activity.isFinishing())
        {
            switch (message.what)
            {
            case 1000:
            {
                // Refresh the fragment of the current tab
                TypeTheFragment fragment = activity.fragments.get("" + activity.currentTab);
                if ((fragment != null) && !activity.isFinishing())
                    fragment.refresh();
                break;
            }
            default:
                break;
            }
        }
    }
}
