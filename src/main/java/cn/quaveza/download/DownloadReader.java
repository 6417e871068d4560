package cn.quaveza.download;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import java.util.Map;

/**
 * Reads DownloadInfo records from a cursor over the downloads table.
 */
final class DownloadReader
{
	private final Cursor cursor;

	DownloadReader(Cursor cursor)
	{
		this.cursor = cursor;
	}

	final DownloadInfo newDownloadInfo(Context context, DownloadEnvironment environment)
	{
		DownloadInfo info = new DownloadInfo(context, environment, (byte) 0);
		updateFromDatabase(info);
		for (Map.Entry<String, String> header : DownloadDatabase.getRequestHeaders(info.downloadId).entrySet())
			info.headers.add(Pair.create(header.getKey(), header.getValue()));
		return info;
	}

	final void updateFromDatabase(DownloadInfo info)
	{
		info.downloadId = getLong("_id");
		info.uri = getString("uri");
		info.hint = getString("hint");
		info.hintCache = getString("hint_cache");
		info.localPath = getString("_data");
		info.mimeType = getString("mimetype");
		info.destination = getInt("destination");
		info.visibility = getInt("visibility");
		info.control = getInt("control");
		info.status = getInt("status");
		info.numFailed = getInt("numfailed");
		// the method column keeps the server's Retry-After in its low 28 bits
		info.retryAfter = getInt("method") & 0xfffffff;
		info.retryCount = getInt("retry_count");
		info.lastModified = getLong("lastmod");
		info.cookie = getString("cookiedata");
		info.userAgent = getString("useragent");
		info.referer = getString("referer");
		info.totalBytes = getLong("total_bytes");
		info.currentBytes = getLong("current_bytes");
		info.etag = getString("etag");
		info.title = getString("title");
		info.description = getString("description");
		info.deleted = getInt("deleted") == 1;
		info.broadcastProgress = getInt("boardcast_progress") == 1;
	}

	private String getString(String column)
	{
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	private int getInt(String column)
	{
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	private long getLong(String column)
	{
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}
}
