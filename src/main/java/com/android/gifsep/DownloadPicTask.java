/*
 * Puts a picture into contentGifView from a local file, queuing a download first if the file is
 * absent. doInBackground takes one Map with "url" and "local" keys. An existing file is recorded
 * in imageLocal and its path is returned; otherwise the download is queued to that path and null
 * is returned. onPostExecute shows only a non-blank returned path, and only while fromLocalPic is
 * false.
 */
package com.android.gifsep;

import android.net.Uri;
import android.os.AsyncTask;

import cn.quaveza.download.DownloadManager;
import cn.quaveza.download.DownloadRequest;

import java.io.File;
import java.util.Map;

final class DownloadPicTask extends AsyncTask {
    final MMSEditorActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        Map map = ((Map[]) params)[0];
        // A null map ends the task with a null result, so nothing is shown.
        if (map == null) {
            return null;
        }
        String url = (String) map.get("url");
        String local = (String) map.get("local");
        if (new File(local).exists()) {
            this.activity.imageLocal = local;
            return local;
        }
        DownloadManager downloadManager = new DownloadManager(this.activity.getApplicationContext());
        DownloadRequest request = new DownloadRequest(Uri.parse(url));
        request.setDestination(new File(local));
        downloadManager.enqueue(request);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String path = (String) obj;
        if (!this.activity.fromLocalPic && path != null && path.trim().length() > 0) {
            this.activity.contentGifView.setBackgroundDrawable(null);
            this.activity.contentGifView.setSource(this.activity, Uri.parse("file:" + path));
        }
    }

    DownloadPicTask(MMSEditorActivity activity) {
        this.activity = activity;
    }
}
