/*
 * Per-URL record in PictureLibManager.downloadTasks; FileDownloadHandler copies tempPath to
 * localPath.
 */
package com.android.gifsep.util;

final class DownloadTask {
    final PictureLibManager owner;
    public String url;// 下载地址
    public String localPath;// 存放本地
    public int maxRetries;
    public String tempPath;

    DownloadTask(PictureLibManager manager) {
        this.owner = manager;
    }
}
