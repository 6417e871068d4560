/*
 * Holds the in-memory state of one download row and decides when a worker thread should run for
 * it. startThread weighs control, status, retry time, network presence and retry count. When a
 * download is due, it marks the row RUNNING in the database, sets threadRunning and hands a new
 * DownloadWorker to the environment. computeNextRetry spaces retries by exponential backoff with
 * per-instance jitter, and isIncomplete separates terminal statuses from ones that may be retried.
 */
package cn.quaveza.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Pair;

import com.android.gifsep.util.AppLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DownloadInfo
{
  /**
   * Volatile so a change made on one thread is seen by others. startThread sets it before
   * launching a worker, and DownloadService.isThreadLimitReached counts instances where it is
   * true.
   */
  public volatile boolean threadRunning = false;
  public long downloadId;
  public String uri;
  public String referer;
  public String cookie;
  public String userAgent;
  public int destination;
  public String hint;
  public String mimeType;
  public int visibility;
  public int control;
  public int status;
  public String localPath;
  public long totalBytes;
  public long currentBytes;
  public String etag;
  public int numFailed;
  public int retryAfter;
  public int maxRetries;
  public int retryCount;
  public boolean hidden;
  List<Pair<String, String>> headers;
  public String title;
  public String description;
  public int jitter;
  private DownloadEnvironment environment;
  public boolean deleted;
  public long lastModified;
  public boolean broadcastProgress;
  public String hintCache;
  private Context context;

  private DownloadInfo(Context context, DownloadEnvironment environment)
  {
    this.context = context;
    this.environment = environment;
    this.headers = new ArrayList<Pair<String, String>>();
    // Jitter is fixed per instance, so two downloads that fail together get different backoff
    // delays.
    this.jitter = RandomSource.random.nextInt(1001);
  }

  /**
   * Package-private entry that only forwards to the private constructor; the byte argument is
   * ignored.
   */
  DownloadInfo(Context context, DownloadEnvironment environment, byte unused)
  {
    this(context, environment);
  }

  public final Collection<Pair<String, String>> getHeaders()
  {
    // A read-only view over the live list, so later additions to headers still show through it.
    return Collections.unmodifiableList(this.headers);
  }

  public final void sendCompleteBroadcast()
  {
	Intent intent = new Intent("cn.quaveza.intent.action.DOWNLOAD_COMPLETE");
	intent.putExtra("extra_download_id", this.downloadId);
	intent.putExtra("extra_download_uri", this.uri);
	intent.putExtra("extra_download_status", this.status);
	intent.putExtra("extra_download_local", this.localPath);
	// Byte counts are cast to int, so sizes above 2147483647 do not survive the cast intact.
	intent.putExtra("extra_download_size", (int) this.currentBytes);
	intent.putExtra("extra_download_totalsize", (int) this.totalBytes);
	AppLog.debug("System.out", "mFileName:" + this.localPath);
    this.environment.sendBroadcast(intent);
  }

  final void startThread(DownloadService downloadService, long now)
  {
	boolean needsDownload = false;
	// control 1 keeps a download from starting, whatever its status.
	if (!this.threadRunning && this.control != 1) //
	  switch (this.status) {
	  case DownloadStatus.WAITING_TO_RETRY:
		// A due retry time starts the download; this includes numFailed 0, where computeNextRetry
		// returns now itself.
		if (computeNextRetry(now) <= now) {
			needsDownload = true;
		} else {
			needsDownload = false;
		}
		break;
	  case DownloadStatus.WAITING_FOR_NETWORK:
	  case 196:
	  case DownloadStatus.PENDING:
	  case DownloadStatus.RUNNING:
	  case 0:
		if(getNetworkType() == 1)
			needsDownload = true;
		else {
		    needsDownload = false;
		}
		break;
	  default:
		// For other statuses, terminal ones never restart, and incomplete ones restart while
		// retryCount is under five. For example, retryCount 4 becomes 5 and runs, while at 5 only
		// a log line is written. The new count is saved before the thread starts.
		boolean isIncomplete = isIncomplete();
        if (isIncomplete)
        {
            if (this.retryCount < 5)
            {
       
              this.retryCount = (1 + this.retryCount);
              Logger.log("DownloadService", DownloadInfo.this.downloadId + "的重试次数：" + this.maxRetries, true);
              downloadService.getDatabase();
              ContentValues value = new ContentValues();
              value.put("retry_count", this.retryCount);
              DownloadDatabase.updateDownload(downloadId, value);
                needsDownload = true;
            }
            else
               Logger.log("DownloadService", DownloadInfo.this.downloadId + "的重试次数大于上线，不下载...", true);
        }
        break;
	  }

	if (needsDownload) {
		if (this.threadRunning) {
			throw new IllegalStateException(
					"Multiple threads on same download");
		}
		// RUNNING is written to memory and to the database before the worker exists, so a later
		// reload sees the row as running.
		if (this.status != DownloadStatus.RUNNING) {
			status = DownloadStatus.RUNNING;
			downloadService.getDatabase();
			ContentValues values = new ContentValues();
			values.put("status", Integer.valueOf(this.status));
			DownloadDatabase.updateDownload(downloadId, values);
		}

		Logger.log("DownloadService", "启动下载线程下载,id:" + downloadId,
				true);

		DownloadWorker dw = new DownloadWorker(context, environment, this);
		// Set before the environment starts the worker, so a second call on this instance is
		// skipped by the check at the top.
		this.threadRunning = true;

		environment.startThread(dw);

	}
  }

  /**
   * The listed codes are terminal and return false; any other value, including unlisted ones,
   * counts as incomplete.
   */
  public final boolean isIncomplete()
  {
    switch (this.status)
    {
    case DownloadStatus.SUCCESS:
    case 404:
    case 488:
    case 490:
    case DownloadStatus.FILE_ERROR:
    case 497:
    case 498:
    case 499:
      return false;
    }
    return true;
  }


	// 1: network available, 2: no network
  public final int getNetworkType()
  {
    // Any non-null active network counts as 1, without checking whether it is connected.
    NetworkInfo networkInfo = this.environment.getActiveNetworkInfo();
    if (networkInfo == null)
    {
      return 2;
    }
    return 1;
  }



  /**
   * Returns time unchanged when numFailed is 0. Otherwise a positive retryAfter is added straight
   * to lastModified; without one, the delay is 30 × (1000 + jitter) × 2^(numFailed − 1). For
   * example, numFailed 3 and jitter 200 give 30 × 1200 × 4 = 144000, so the result is lastModified
   * + 144000.
   */
  public final long computeNextRetry(long time)
  {
    if (this.numFailed != 0)
      if (this.retryAfter > 0)
        time = this.lastModified + this.retryAfter;
      else
        time = this.lastModified + 30 * (1000 + this.jitter) * (1 << this.numFailed - 1);
    return time;
  }

}
