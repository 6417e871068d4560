/*
 * Narrows the download library's broadcasts down to version-update APK downloads, and on
 * completion passes the reported status to DownloadHelper, which handles and reports it. A
 * download counts as an update only when both the URI and local-path extras are present and the
 * trimmed path starts with the app's version subdirectory.
 */
package com.android.gifsep.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.quaveza.download.DownloadHelper;
import cn.quaveza.download.DownloadStatus;

import com.android.gifsep.util.FileUtils;
import com.android.gifsep.util.AppLog;

/**
 * 下载更新目标apk升级的广播接收者
 * 
 */
public class ApkDownloadProgressBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            intent.getIntExtra("extra_download_totalsize", 0);
            intent.getIntExtra("extra_download_size", 0);

            String apkUrl = intent.getStringExtra("extra_download_uri");
            String path = intent.getStringExtra("extra_download_local");

            if (apkUrl != null && path != null) {
                String apkUrlPath = FileUtils.getSubDir(context, "version");
                // Leading whitespace in the path is trimmed before the prefix check. Downloads
                // saved elsewhere are logged and ignored.
                if (!path.trim().startsWith(apkUrlPath)) {
                    AppLog.debug("ApkDownloadProgressBroadcast", " 不是版本更新的apkUrl：" + apkUrl);
                    return;
                }

                if ("cn.quaveza.intent.action.DOWNLOADING".equals(action)) {
                    // 下载中的进度不做处理
                } else if ("cn.quaveza.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
                    AppLog.debug("ApkDownloadProgressBroadcast", " 版本更新下载完成。。。");
                    // A completion broadcast that carries no status extra is treated as
                    // DownloadStatus.SUCCESS.
                    int status = intent.getIntExtra("extra_download_status", DownloadStatus.SUCCESS);
                    AppLog.debug("ApkDownloadProgressBroadcast", " 版本更新下载status：" + status);
                    DownloadHelper.handleStatus(status);
                    DownloadHelper.reportStatus(status);
                }
            }
        }
    }
}
