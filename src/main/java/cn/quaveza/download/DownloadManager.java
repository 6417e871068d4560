package cn.quaveza.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

/**
 * Queues downloads in the download database and wakes the DownloadService, which runs them and
 * broadcasts cn.quaveza.intent.action.DOWNLOAD_COMPLETE for each.
 */
public final class DownloadManager
{
	private final Context context;

	public DownloadManager(Context context)
	{
		this.context = context;
		new DownloadDatabase(context);
	}

	/**
	 * Returns the download's id (an existing one when the same file is already queued or there), or
	 * 0 when the database can't be written.
	 */
	public final long enqueue(DownloadRequest request)
	{
		ContentValues values = new ContentValues();
		values.put("uri", request.uri.toString());
		values.put("hint", request.destination.getPath());
		values.put("hint_cache", request.destination.getPath() + ".tmp");
		values.put("destination", 0);
		values.put("status", DownloadStatus.PENDING);
		values.put("lastmod", System.currentTimeMillis());
		long id = DownloadDatabase.insertDownload(values, null);
		Logger.log("DownloadManager", "加入下载队列,id:" + id + " " + request.uri, true);
		context.startService(new Intent(context, DownloadService.class));
		return id;
	}
}
