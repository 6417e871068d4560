/*
 * Receives the outcome of one URL's download and keeps PictureLibManager's static maps in step
 * with it. b() moves the finished temp file to the task's local path. c() and a() remove the URL
 * from pendingUrls and downloadTasks and then report success or failure, and a(long, long) passes
 * progress through. b() looks the task up in downloadTasks, so it must run before c() or a()
 * removes that entry.
 */
package com.android.gifsep.util;

import cn.quaveza.download.FileCopier;

import java.io.File;

final class FileDownloadHandler extends net.tsz.afinal.d.a_2<File> {
    final PictureLibManager owner;

    private final String taskUrl;
    private final DownloadCallback callback;

    FileDownloadHandler(PictureLibManager manager,
            DownloadCallback callback, String url) {
        this.owner = manager;
        this.callback = callback;
        this.taskUrl = url;
    }

    @Override
    public final void b() {

        DownloadTask task = PictureLibManager.downloadTasks
                .get(taskUrl);

        if (task != null) {
            try {

                File original = new File(task.tempPath);
                File target = new File(task.localPath);
                FileCopier.copy(original, target);

                if (original.exists()) {
                    original.delete();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public final void c() {

        PictureLibManager.pendingUrls.remove(taskUrl);
        PictureLibManager.downloadTasks.remove(taskUrl);
        callback.onSuccess();
    }

    @Override
    public final void a(long count, long current) {

        callback.onProgress(count, current);
    }

    @Override
    public final void a() {

        PictureLibManager.pendingUrls.remove(taskUrl);
        PictureLibManager.downloadTasks.remove(taskUrl);
        callback.onFailure();
    }
}
