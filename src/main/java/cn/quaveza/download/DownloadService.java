/*
 * Background service that owns the in-memory map of DownloadInfo objects keyed by download id and
 * decides which of them get worker threads. onCreate and each onStartCommand call startWatchdog,
 * which launches at most one DownloadWatchdog per service instance. The static helpers take the
 * service explicitly and act on its map and database. insertDownload and updateDownload add or
 * refresh an entry and start a thread unless more than 20 are running; removeDownload drops one,
 * scheduleAlarm arranges a later start, and removeSpuriousFiles and trimDatabase clean the cache
 * directory and old completed rows.
 */
package cn.quaveza.download;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;

import com.android.gifsep.util.AppLog;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class DownloadService extends Service
{
  private int activeThreadCount;
  DownloadDatabase database;
  DownloadEnvironment environment;
  Map<Long, DownloadInfo> downloads = new HashMap();
  private boolean stopping = false;
  DownloadWatchdog watchdog;
  boolean started;

  static void clearStarted(DownloadService service)
  {
    service.started = false;
  }

  public final DownloadDatabase getDatabase()
  {
    return this.database;
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

  @Override
  public void onCreate()
  {
    super.onCreate();

    if (this.environment == null) {
        this.environment = new AndroidEnvironment(this);
    }
    // Constructing DownloadDatabase is what sets its static helper, so this must run before any
    // static DownloadDatabase call.
    this.database = new DownloadDatabase(this);

    startWatchdog();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.database = null;
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    paramInt2 = super.onStartCommand(paramIntent, paramInt1, paramInt2);
    startWatchdog();
    return paramInt2;
  }

  private void startWatchdog()
  {
    // Synchronized so two overlapping starts cannot both see watchdog as null and launch two
    // watchdogs. started is raised on every start, and clearStarted is the only code here that
    // lowers it.
    synchronized (this)
    {
      this.started = true;
      if (this.watchdog == null) {
        this.watchdog = new DownloadWatchdog(this);
        this.environment.startThread(this.watchdog);
      }
    }
  }

  // true if any download is still pending (status 190)
  static boolean hasPendingDownloads(DownloadService service)
  {
    for (DownloadInfo info : service.downloads.values())
    {
      if (info != null && info.status == DownloadStatus.PENDING)
        return true;
    }
    return false;
  }

  public final boolean isThreadLimitReached()
  {
    {
        int count = 0;
        for (Iterator<DownloadInfo> iterator = this.downloads.values().iterator(); iterator.hasNext();)
        {
          DownloadInfo info = iterator.next();
          if ((info != null) && (info.threadRunning))
            count++;
        }
        this.activeThreadCount = count;
        Logger.log("DownloadService", "此时正在下载的线程数为：" + this.activeThreadCount, false);

        // The count is rebuilt on every call. The limit is reached at 21 running threads, so with
        // 20 running one more may still start.
        return this.activeThreadCount > 20;
    }
  }

  static void removeDownload(DownloadService service, long id)
  {
    DownloadInfo info = service.downloads.get(id);
    // This DownloadInfo is the same object given to its DownloadWorker in startThread, so the 490
    // status is visible there. The id must be in the map, since a missing entry leaves info null.
    if (info.status == DownloadStatus.RUNNING) {
      info.status = 490;
    }
    // A destination of 0 keeps the local file; the database row is not touched here.
    if (info.destination != 0 && info.localPath != null) {
      new File(info.localPath).delete();
    }
    service.downloads.remove(Long.valueOf(info.downloadId));
  }

  static DownloadInfo insertDownload(DownloadService service, DownloadReader reader, long now)
  {
    DownloadInfo info = reader.newDownloadInfo(service, service.environment);
    // Stored before the limit check, so a download left without a thread is still tracked and can
    // start on a later updateDownload.
    service.downloads.put(info.downloadId, info);
    if (service.isThreadLimitReached()) {
      Logger.log("DownloadService", info.downloadId + ":当前开启的线程数大于最大线程数，不再新建线程", true);
    } else {
      info.startThread(service, now);
    }
    return info;
  }

  static void updateDownload(DownloadService service, DownloadReader reader, DownloadInfo info, long now)
  {
    // Successful downloads are neither reloaded nor restarted. Others are refreshed from the
    // database first, so startThread decides on current fields.
    if (info.status != DownloadStatus.SUCCESS) {
      reader.updateFromDatabase(info);
      if (service.isThreadLimitReached()) {
        Logger.log("DownloadService", info.downloadId + ":当前开启的线程数大于最大线程数，不再新建线程", true);
      } else {
        info.startThread(service, now);
      }
    }
  }

  static void scheduleAlarm(DownloadService service, long delay)
  {
    AlarmManager alarmManager = (AlarmManager) service.getSystemService("alarm");
    if (alarmManager == null) {
      AppLog.error("Download", "couldn't get alarm manager");
    } else {
      Logger.log("DownloadService", "设置下一次在" + delay + "时间间隔启动服务", true);
      Intent intent = new Intent("cn.download..intent.action.DOWNLOAD_WAKEUP", null, service,
          DownloadService.class);
      // Type 0 is RTC_WAKEUP, so the trigger is wall-clock time; for example, a delay of 60000
      // fires one minute after now. Flag 1073741824 is FLAG_ONE_SHOT; Android 12 and later also
      // require FLAG_IMMUTABLE or FLAG_MUTABLE.
      alarmManager.set(0, service.environment.currentTimeMillis() + delay,
          PendingIntent.getService(service, 0, intent, 1073741824 | PendingIntent.FLAG_IMMUTABLE));
    }
  }

  // delete files in the download cache directory that no download record refers to
  static void removeSpuriousFiles(DownloadService service)
  {
    File[] files = Environment.getDownloadCacheDirectory().listFiles();
    if (files == null) {
      return;
    }
    HashSet<String> paths = new HashSet<String>();
    for (int i = 0; i < files.length; i++) {
      // Entries named lost+found or recovery, in any letter case for recovery, are never deleted.
      if (!files[i].getName().equals("lost+found") && !files[i].getName().equalsIgnoreCase("recovery")) {
        paths.add(files[i].getPath());
      }
    }
    Cursor cursor = DownloadDatabase.queryDownloadFiles();
    // If the query fails, nothing is deleted. A listed file survives only when some row's _data
    // equals its path string exactly.
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          do {
            paths.remove(cursor.getString(0));
          } while (cursor.moveToNext());
        }
      } catch (Exception e) {
        e.printStackTrace();
        return;
      } finally {
        cursor.close();
      }
    } else {
      return;
    }
    for (String path : paths) {
      new File(path).delete();
    }
  }

  // keep at most 10000 finished downloads, deleting the oldest first
  static void trimDatabase(DownloadService service)
  {
    Cursor cursor = DownloadDatabase.queryCompletedDownloads();
    if (cursor == null) {
      AppLog.error("Download", "null cursor in trimDatabase");
      return;
    }
    try {
      if (cursor.moveToFirst()) {
        // Rows arrive oldest lastmod first, so with 10005 completed rows numDelete is 5 and the
        // five oldest are deleted. At 10000 or fewer rows, the loop does not run.
        int numDelete = cursor.getCount() - 10000;
        int columnId = cursor.getColumnIndexOrThrow("_id");
        for (; numDelete > 0; numDelete--) {
          DownloadDatabase.deleteDownload(cursor.getLong(columnId));
          if (!cursor.moveToNext()) {
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      cursor.close();
    }
  }

}
