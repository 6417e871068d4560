/*
 * Handles download-finished broadcasts for the image the activity is waiting on. It records the
 * local path. When the broadcast URL matches the activity's imageUrl, it either loads the file
 * into the GIF view or shows a failure toast.
 */
package com.android.gifsep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.quaveza.download.DownloadStatus;

import java.io.File;

final class DownloadReceiver extends BroadcastReceiver {
    final MMSEditorActivity activity;
    DownloadReceiver(MMSEditorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String url = intent.getStringExtra("extra_download_uri");
            String localPath = intent.getStringExtra("extra_download_local");
            // The path is stored before the URL check, so broadcasts for other URLs also overwrite
            // imageLocal.
            this.activity.imageLocal = localPath;
            // A broadcast without a status extra is treated as a success.
            int status = intent.getIntExtra("extra_download_status", DownloadStatus.SUCCESS);
            if(url != null && url.equals(this.activity.imageUrl)) {
                if(DownloadStatus.isStatusSuccess(status)) {
                    this.activity.contentGifView.setVisibility(View.VISIBLE);
                    this.activity.contentGifView.setBackgroundDrawable(null);
                    // Clearing the background first removes whatever placeholder was behind the
                    // view before the file is shown.
                    this.activity.contentGifView.setSource(this.activity, Uri.fromFile(new File(localPath)));
                } else {
                    Toast.makeText(this.activity, "下载失败，请重试！", Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}
