package cn.quaveza.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP into its cache file (its progress saved and broadcast as
 * cn.quaveza.intent.action.DOWNLOADING every 1.5 s), copies it to the hint path when complete, and
 * stores the outcome in the database: 200, the HTTP code the server refused with, 195 without a
 * network, 194 to retry later (at most 5 failures), else 495/492/491.
 */
final class DownloadWorker extends Thread
{
	private final Context context;
	private final DownloadEnvironment environment;
	private final DownloadInfo info;

	DownloadWorker(Context context, DownloadEnvironment environment, DownloadInfo info)
	{
		this.context = context;
		this.environment = environment;
		this.info = info;
	}

	@Override
	public void run()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		int status = DownloadStatus.UNKNOWN_ERROR;
		File cache = new File(info.hintCache != null ? info.hintCache : info.hint + ".tmp");
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(info.uri).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			for (Pair<String, String> header : info.getHeaders())
				connection.addRequestProperty(header.first, header.second);
			if (info.userAgent != null)
				connection.setRequestProperty("User-Agent", info.userAgent);
			if (info.cookie != null)
				connection.setRequestProperty("Cookie", info.cookie);
			if (info.referer != null)
				connection.setRequestProperty("Referer", info.referer);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
			{
				status = code >= 400 && code < 600 ? code : 494;
			} else
			{
				info.totalBytes = connection.getContentLength();
				info.mimeType = connection.getContentType();
				info.etag = connection.getHeaderField("ETag");
				info.currentBytes = 0;
				File dir = cache.getParentFile();
				if (dir != null && !dir.exists())
					dir.mkdirs();
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(cache);
				try
				{
					byte[] buffer = new byte[4096];
					long lastSaved = environment.currentTimeMillis();
					for (int n; (n = in.read(buffer)) > 0;)
					{
						out.write(buffer, 0, n);
						info.currentBytes += n;
						if (environment.currentTimeMillis() - lastSaved > 1500)
						{
							ContentValues values = new ContentValues();
							values.put("current_bytes", info.currentBytes);
							values.put("total_bytes", info.totalBytes);
							DownloadDatabase.updateDownload(info.downloadId, values);
							lastSaved = environment.currentTimeMillis();
							Intent progress = new Intent("cn.quaveza.intent.action.DOWNLOADING");
							progress.putExtra("extra_download_id", info.downloadId);
							progress.putExtra("extra_download_uri", info.uri);
							progress.putExtra("extra_download_local", info.hint);
							progress.putExtra("extra_download_size", (int) info.currentBytes);
							progress.putExtra("extra_download_totalsize", (int) info.totalBytes);
							environment.sendBroadcast(progress);
						}
					}
				} finally
				{
					out.close();
					in.close();
				}
				if (info.totalBytes >= 0 && info.currentBytes != info.totalBytes)
					throw new IOException("short download: " + info.currentBytes + " of " + info.totalBytes);
				status = DownloadStatus.FILE_ERROR;
				FileCopier.copy(cache, new File(info.hint));
				cache.delete();
				info.localPath = info.hint;
				status = DownloadStatus.SUCCESS;
			}
		} catch (IOException e)
		{
			Logger.log("DownloadWorker", info.downloadId + "下载出错：" + e, true);
			// a failed copy to the hint path stays a file error; network failures wait or retry
			if (status != DownloadStatus.FILE_ERROR)
			{
				if (info.getNetworkType() != 1)
					status = DownloadStatus.WAITING_FOR_NETWORK;
				else if (info.numFailed < 5)
				{
					info.numFailed++;
					status = DownloadStatus.WAITING_TO_RETRY;
				} else
					status = DownloadStatus.HTTP_DATA_ERROR;
			}
		} catch (RuntimeException e)
		{
			Logger.log("DownloadWorker", info.downloadId + "下载出错：" + e, true);
		} finally
		{
			if (connection != null)
				connection.disconnect();
		}
		if (status != DownloadStatus.SUCCESS)
			cache.delete();
		info.status = status;
		info.lastModified = environment.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("_data", info.localPath);
		values.put("mimetype", info.mimeType);
		values.put("etag", info.etag);
		values.put("numfailed", info.numFailed);
		values.put("total_bytes", info.totalBytes);
		values.put("current_bytes", info.currentBytes);
		values.put("lastmod", info.lastModified);
		DownloadDatabase.updateDownload(info.downloadId, values);
		info.threadRunning = false;
		Logger.log("DownloadWorker", info.downloadId + "下载结束，状态：" + status, true);
		if (status != DownloadStatus.WAITING_TO_RETRY && status != DownloadStatus.WAITING_FOR_NETWORK)
			info.sendCompleteBroadcast();
		// 让服务再扫一遍：安排重试，或者没事可做时停下
		context.startService(new Intent(context, DownloadService.class));
	}
}
