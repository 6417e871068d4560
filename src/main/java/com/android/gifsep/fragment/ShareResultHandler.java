/*
 * Main-thread handler for share results and page-loading requests of the hot-picture activity,
 * holding it only weakly so queued messages do not keep a closed activity alive. Share failure
 * codes dismiss the progress dialog, reset selectedIndex and toast a failure message; load codes
 * ask the fragment registered for the current page to load its content; unknown codes do nothing.
 */
package com.android.gifsep.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ShareResultHandler extends Handler {
    WeakReference<TheHotPicImageActivity> activityRef;

    ShareResultHandler(TheHotPicImageActivity activity) {
        activityRef = new WeakReference<TheHotPicImageActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        TheHotPicImageActivity activity = activityRef.get();
        // Messages arriving after the activity was collected or started finishing are dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 3000:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                String messagetxt = activity.placeDescript;
                if (activity.placeDescript.length() > 140) {
                    messagetxt = messagetxt.substring(0, 138);
                }
                // 继续执行下面的分享失败处理
            case 5000:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                // -1 clears the selected item after a failed share.
                activity.selectedIndex = -1;
                Toast.makeText(activity, "分享失败", Toast.LENGTH_LONG).show();
                break;
            case 6000:
                Toast.makeText(activity, "分享失败，微信分享文字太长，请修改！", Toast.LENGTH_LONG).show();
                break;

            case 10000:
                // The lookup key is currentPage as a decimal string, matching how the pager
                // adapters register fragments; a page the pager has released is absent and the
                // message is ignored.
                final NoTitleFragment noTitleFragment = activity.noTitleFragments.get("" + activity.currentPage);
                if (noTitleFragment != null && !activity.isFinishing()) {
                    noTitleFragment.loadIfEmpty();
                }
                break;
            case 1000:
                final TheFragment theFragment = activity.fragments.get("" + activity.currentPage);
                if (theFragment != null && !activity.isFinishing()) {
                    theFragment.loadFirstPage();
                }
                break;
        }
    }
}
