/*
 * Finishes a wait for a downloaded file. It reads the "url" and "local" extras, and only when the
 * trimmed url equals the activity's savedSubject does it close the wait dialog and store the
 * trimmed local path in savedResult.
 */
package com.android.gifsep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.gifsep.util.AppLog;

final class DownloadMatchReceiver extends BroadcastReceiver {
    final MMSEditorActivity activity;

    DownloadMatchReceiver(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.debug("System.out", "****************downloadMatchPicReceiver*****************");
        String url = intent.getStringExtra("url");
        String local = intent.getStringExtra("local");
        AppLog.debug("System.out", "****************m_downOverUrl:" + url + "*****************");
        AppLog.debug("System.out", "****************local:" + local + "*****************");
        AppLog.debug("System.out", "****************lastMatchPath:" + this.activity.savedSubject + "*****************");
        // Missing or blank extras, and any other url, are only logged. savedSubject itself is
        // compared without trimming.
        if (url != null && url.trim().length() != 0 && local != null && local.trim().length() != 0 && url.trim().equals(this.activity.savedSubject)) {
            this.activity.dismissWaitDialog();
            this.activity.savedResult = local.trim();
        }
    }
}
