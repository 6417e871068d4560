/*
 * Starts file downloads and tracks them in public static maps shared with FileDownloadHandler.
 * download skips a URL that is already pending and reports success at once when the local file
 * exists. Otherwise it registers a DownloadTask whose temp file lives in the cache subfolder and
 * passes it, with a FileDownloadHandler, to b_2.a. The handler later clears pendingUrls and
 * downloadTasks and calls the callback.
 */
package com.android.gifsep.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.b_2;

public final class PictureLibManager {
    private static PictureLibManager instance = null;

    public static Map<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();
    public static Map<String, Object> pendingUrls = new HashMap<String, Object>();
    public static Map<String, Object> cachedPictures = new HashMap<String, Object>();
    public static Map<String, Object> failedUrls = new HashMap<String, Object>();
    public static Map<String, Object> bitmapCache = new HashMap<String, Object>();

    private Context context;

    private PictureLibManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's Context is kept for the life of the instance; later calls ignore their
     * argument.
     */
    public static synchronized PictureLibManager getInstance(
            Context context) {
        if (instance == null) {
            instance = new PictureLibManager(context);
        }
        return instance;
    }

    public final void download(String url, String local,
            DownloadCallback<Object> callback) {
        // A second call for a pending URL returns without calling its callback, so only the first
        // caller hears the result.
        if (pendingUrls.containsKey(url)) {
            return;
        } else {
            pendingUrls.put(url, url);
        }
        File localFile = new File(local);
        if (localFile.exists()) {
            pendingUrls.remove(url);
            callback.onSuccess();
            return;
        }
        
        DownloadTask download = new DownloadTask(this);
        download.url = url;
        download.localPath = local;
        download.maxRetries = 5;
        b_2 fileHttp = new b_2();

        final String key = download.url;
        DownloadTask task = downloadTasks.get(key);
        FileDownloadHandler handler;
        if (task != null) {
            AppLog.debug("PictureLibManager", "URL:" + key + "下载请求已经存在");
        } else {
            String dirCache = FileUtils.getSubDir(context, "cache");
            // The temp file is named by the current time in milliseconds and sits inside the cache
            // subfolder.
            String tempPath = dirCache + "/" + System.currentTimeMillis();
            download.tempPath = tempPath;
            downloadTasks.put(key, download);

            String source = download.url;
            String target = download.localPath;
            
            if ((source != null) && (target != null)) {
                File file = new File(target);
                if (file.exists()) {
                    pendingUrls.remove(key);
                    downloadTasks.remove(key);
                    callback.onSuccess();
                    return;
                }

                handler = new FileDownloadHandler(this, callback, key);
                // The trimmed URL is downloaded, but the maps stay keyed by the untrimmed one,
                // which FileDownloadHandler also uses.
                fileHttp.a(context, source.trim(), tempPath, handler);
            } else {
                AppLog.debug("PictureLibManager", "url or local is null");
            }
        }
    }
}
