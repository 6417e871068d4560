package cn.quaveza.download;

import android.database.Cursor;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

/**
 * The service's update loop: each pass reads the downloads table, starts what can run and forgets
 * rows that are gone. It stops when no new start request came during a pass; then the service
 * stops too unless a download is still pending, and an alarm wakes it for the next retry.
 */
final class DownloadWatchdog extends Thread
{
	private final DownloadService service;

	DownloadWatchdog(DownloadService service)
	{
		super("DownloadService");
		this.service = service;
	}

	@Override
	public void run()
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		boolean keepService = false;
		long wakeUp = Long.MAX_VALUE;
		for (;;)
		{
			synchronized (service)
			{
				if (service.watchdog != this)
					throw new IllegalStateException("multiple watchdogs in DownloadService");
				if (!service.started)
				{
					service.watchdog = null;
					DownloadService.trimDatabase(service);
					DownloadService.removeSpuriousFiles(service);
					if (!keepService)
						service.stopSelf();
					if (wakeUp != Long.MAX_VALUE)
						DownloadService.scheduleAlarm(service, wakeUp);
					return;
				}
				DownloadService.clearStarted(service);
			}
			long now = service.environment.currentTimeMillis();
			wakeUp = Long.MAX_VALUE;
			Set<Long> gone = new HashSet<Long>(service.downloads.keySet());
			Cursor cursor = DownloadDatabase.queryAllDownloads();
			if (cursor == null)
				continue;
			try
			{
				DownloadReader reader = new DownloadReader(cursor);
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
				{
					long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					gone.remove(id);
					DownloadInfo info = service.downloads.get(id);
					if (info != null)
						DownloadService.updateDownload(service, reader, info, now);
					else
						info = DownloadService.insertDownload(service, reader, now);
					if (info.status == DownloadStatus.WAITING_TO_RETRY)
						wakeUp = Math.min(wakeUp, Math.max(0, info.computeNextRetry(now) - now));
				}
			} finally
			{
				cursor.close();
			}
			for (Long id : gone)
				DownloadService.removeDownload(service, id);
			keepService = DownloadService.hasPendingDownloads(service);
		}
	}
}
