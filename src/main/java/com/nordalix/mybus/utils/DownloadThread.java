/*
 * Downloads the update package for an UpdateChecker on a background thread. It streams the package
 * into a temporary file on external storage and posts progress and result runnables to the
 * checker's handler. On success it renames the temporary file to the final package name, closes
 * the progress dialog, calls onComplete and reports status -1. Every other path falls through to a
 * shared cleanup that closes the dialog and the stream, deletes the temporary file, and reports
 * status 0 when cancelled or -4 otherwise. Those other paths are cancellation, a failed rename and
 * any exception.
 */
package com.nordalix.mybus.utils;

import android.os.Environment;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

final class DownloadThread extends Thread {
    final UpdateChecker downloader;

    DownloadThread(UpdateChecker downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        File tempFile = null;
        FileOutputStream output = null;
        try {
            HttpURLConnection urlConnection = HttpRequestTask.openConnection2(AppUtil2
                    .downloadBaseUrl + AppUtil2.apkFileName);
            urlConnection.setUseCaches(false);
            InputStream input = urlConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length, and integer division
            // then makes totalBytes 0. A length of 2,500,000 bytes gives 2441.
            this.downloader.totalLength = urlConnection.getContentLength();
            this.downloader.totalBytes = this.downloader.totalLength / 1024;
            if(input != null) {
                String tempName = AppUtil2.apkFileName + ".tmp";
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        tempName);
                output = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                // The shared cancel flag is tested only after a chunk has been written, so a
                // cancel stops the loop after at most one more block of up to 1024 bytes.
                do {
                    int read = input.read(buffer);
                    if(read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                    int downloaded = this.downloader.downloaded + read;
                    this.downloader.downloaded = downloaded;
                    // Progress is posted only when the server reported a length.
                    if (this.downloader.totalLength > 0) {
                        UpdateChecker.progress = 100;
                        this.downloader.handler.post(this.downloader.progressRunnable);
                    }
                } while (!UpdateChecker.cancelled);
                if(!UpdateChecker.cancelled) {
                    output.flush();
                    output.close();
                    String source = Environment.getExternalStorageDirectory() + "/" + tempName;
                    String dest = Environment.getExternalStorageDirectory() + "/" + AppUtil2.apkFileName;
                    // If the rename fails, the success branch is skipped and control reaches the
                    // cleanup below, which reports -4 unless cancelled.
                    boolean rename = UpdateChecker.renameFile(source, dest);
                    if(rename) {
                        try {
                            if(this.downloader.progressDialog != null) {
                                this.downloader.progressDialog.dismiss();
                            }
                        }
                        catch(Exception exp) {
                            exp.printStackTrace();
                        }

                        tempFile.delete();
                        this.downloader.onComplete();
                        UpdateChecker.status = -1;
                        this.downloader.handler.post(this.downloader.resultRunnable);
                        return;
                    }
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // 下载未完成：关闭对话框并清理临时文件。
        try {
            if(this.downloader.progressDialog != null) {
                this.downloader.progressDialog.dismiss();
            }
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }

        try {
            if(output != null) {
                output.flush();
                output.close();
            }
            if(tempFile != null) {
                tempFile.delete();
            }
        }
        catch(Exception exp) {
            exp.printStackTrace();
        }

        // The cancel flag decides the status: 0 for a user cancel, -4 for a failed download.
        if(!UpdateChecker.cancelled) {
            UpdateChecker.status = -4;
            this.downloader.handler.post(this.downloader.resultRunnable);
        }
        else {
            UpdateChecker.status = 0;
            this.downloader.handler.post(this.downloader.resultRunnable);
        }
    }
}
