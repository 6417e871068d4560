/*
 * Downloads a plugin or APK into the "sougu/CMDM" folder on external storage under a "_temp" name,
 * then renames the file and opens the package installer. Progress is shown in a status-bar
 * notification and, when present, in the dialog's widgets. download(url, name) picks the file name
 * and hands the URL to a PluginDownloader. The downloader's callbacks become handler messages, so
 * all UI changes and completion steps run inside handleMessage. A shared-preferences flag keyed by
 * pluginType holds "finish" or "nofinish", so a later call can skip a download whose file is
 * already in place.
 */
package com.melvenia.business.plugin;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownloadInfomationChange;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.download.PluginDownloader;
import com.melvenia.android.model.cache.dbImpl.PluginDownLoaderService;
import com.melvenia.android.view.BaseDialog;
import com.melvenia.common.FileManager;
import com.brinevik.android.R;
import com.brinevik.android.help.PluginConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesUtil;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Receives events through IDownloadInfomationChange, IInfoChanged and IUpdatePercent and turns
 * each one into a handler message.
 */
public class PluginDownload extends BaseDialog implements
		IDownloadInfomationChange, IInfoChanged, IUpdatePercent {

	PluginDownloader mFileDownloader;

	private String mUrl = "";

	private TextView dialogMessage = null;

	ProgressBar progressBar = null;

	TextView downloadPosition = null;

	private TextView downloadFileSize = null;

	private final int SHOWPROGRESS = 1;

	private final int DOWNLOADERROR = 2;

	private final int PERCENTUPDATE = 3;

	private final int CANCEL = 4;

	/**
	 * FINISHED and PLUGIN share the value 5, so the handler's PLUGIN case runs when finish() posts
	 * FINISHED.
	 */
	private final int FINISHED = 5;

	private final int PLUGIN = 5;

	private final int FILESIZEUPDATE = 6;

	Notification notif;
	Notification notificationFinish;
	/**
	 * Serves as the notification id and, as a string, as the downloader's id. The first
	 * constructor also copies it into pluginType.
	 */
	int notifiIndex = 0;

	private int pluginOrCustom = 0;

	/**
	 * Key for the finished flag and the downloading marker. It stays 0 with the dialog-only
	 * constructor.
	 */
	int pluginType;

	private final int WORKING_IN_BACKGROUND = 100; // 后台升级

	Context mContext;

	public PluginDownload(Context context, int stringId, int what, int index) {
		super(context);
		mContext = context;
		notifiIndex = index;
		// A string resource id, later used as the ticker text of the completion notification.
		notificationPrmStr = stringId;
		pluginOrCustom = what;
		pluginType = index;

	}

	/**
	 * Leaves notifiIndex and pluginType at 0, so every instance built this way shares notification
	 * id and preference key 0. idismiss is told to dismiss once the download completes.
	 */
	public PluginDownload(Context context, IDismissActivity idismiss) {
		super(context);
		mContext = context;
		iDismissActivity = idismiss;

	}

	String mPluginName;
	String mFileName;
	int notificationPrmStr;

	public void showNotification(int type) {

	}

	public void setPluginName(String pluginName) {
		mPluginName = pluginName;
	}

	public void download(String url, String pluginName) {
		if (pluginName != null && !pluginName.equals("")) {
			setPluginName(pluginName);
		}
		if (url == null || "".equals(url))
			return;
		if (pluginName != null && !"".equals(pluginName)) {
			mFileName = pluginName;
		} else {
			int last = url.lastIndexOf('/');
			mFileName = url.substring(last + 1);
		}
		if (mFileName == null || "".equals(mFileName))
			return;
		// 在下载过程中保留旧文件不被覆盖
		String apk = getSuffix(mFileName);
		// "_temp" is five characters, which later code strips with length() - 5. "maps" becomes
		// "maps.apk_temp" and ends as "maps.apk"; "maps.apk" becomes "maps.apk_temp" and also ends
		// as "maps.apk".
		if (!apk.equalsIgnoreCase(".apk")) {
			mFileName += ".apk_temp";
		} else {
			mFileName += "_temp";
		}
		download(url);
	}

	/**
	 * Returns the text from the last dot on, dot included, or "" when there is none; "a.tar.gz"
	 * gives ".gz".
	 */
	private String getSuffix(String path) {
		int lastPoint = path.lastIndexOf('.');
		if (lastPoint != -1)
			return path.substring(lastPoint);
		return "";
	}

	private void download(String url) {
		if (url == null || "".equals(url))
			return;
		// Failures go through error(), so the user sees a toast and the notification under
		// notifiIndex is cancelled.
		if (!DownloadHelp.getInstance().isHaveExternalMemorySizeEnough()) {
			error("存储卡空间不足，下载失败！");
			return;
		}
		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			error("SD卡不可用！");
			return;
		}

		String savePath = (new StringBuilder(String.valueOf(FileManager.getSDCardPath())))
				.append(File.separator).append("sougu/CMDM")
				.append(File.separator).append(mFileName).toString();

		PluginDownloader downloader = new PluginDownloader(mContext,
				String.valueOf(notifiIndex), url, savePath, true, false, true)
				.setDownLoadChange(this).setInfoChanged(this);

		String finish = SharedPreferencesUtil.ReadSharedPreferencesString(
				PluginConfig.getApkOrPluginIsFinished(),
				String.valueOf(pluginType));
		// A "finish" flag counts only if the final file (save path minus "_temp") still exists.
		// Otherwise the flag is reset and the download runs again.
		if ((finish != null) && (finish.equals("finish"))) {

			File file = new File(savePath.substring(0, savePath.length() - 5));
			if (file.exists()) {
				try {
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					// Exceptions such as no activity for the install intent are swallowed. This
					// branch starts no download and leaves mFileDownloader unchanged.
					mContext.startActivity(it);
				} catch (Exception e) {
				}
			} else {
				SharedPreferencesUtil.WriteSharedPreferences(
						PluginConfig.getApkOrPluginIsFinished(),
						String.valueOf(pluginType), "nofinish");
				PluginConfig.addIsDownloading(pluginType);
				downloader.start();
				showNotification(notifiIndex);
				showProgress();
				mFileDownloader = downloader;
			}
		} else {

			// PluginDownLoaderService.delete() is called only when no temp file exists at the save
			// path.
			if (!new File(savePath).exists()) {
				PluginDownLoaderService service = new PluginDownLoaderService();
				service.delete();
			}

			// The flag is set to "nofinish" and the type marked downloading before start(). The
			// PLUGIN handler case reverses both when the download completes.
			SharedPreferencesUtil.WriteSharedPreferences(
					PluginConfig.getApkOrPluginIsFinished(),
					String.valueOf(pluginType), "nofinish");
			PluginConfig.addIsDownloading(pluginType);
			downloader.start();
			showNotification(notifiIndex);
			showProgress();
			mFileDownloader = downloader;
		}
	}

	/**
	 * Posting instead of acting directly keeps every state change on the handler's thread. The
	 * notifiers below follow the same pattern.
	 */
	public void finish() {
		Message msg = new Message();
		msg.what = FINISHED;
		handler.sendMessage(msg);

	}

	public void cancel() {
		Message msg = new Message();
		msg.what = CANCEL;
		handler.sendMessage(msg);
	}

	public void error(String message) {
		Message msg = new Message();
		msg.what = DOWNLOADERROR;
		Bundle bundle = new Bundle();
		// The DOWNLOADERROR case reads the text back under "content".
		bundle.putString("content", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public void percentUpdate(int percent) {
		Message msg = new Message();
		msg.what = PERCENTUPDATE;
		Bundle bundle = new Bundle();
		bundle.putInt("percent", percent);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public void fileSizeUpdate(long size) {
		Message msg = handler.obtainMessage();
		// The long is boxed into obj and parsed back through toString() in the handler.
		msg.obj = size;
		msg.what = FILESIZEUPDATE;
		handler.sendMessage(msg);
	}

	public void refresh() {

	}

	public void showProgress() {
		Message msg = new Message();
		msg.what = SHOWPROGRESS;
		handler.sendMessage(msg);
	}

	IDismissActivity iDismissActivity;

	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so instances must be
	 * created on a thread that has one.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case SHOWPROGRESS:
				notif.contentView.setTextViewText(
						R.id.notification_download_plugin_name, mPluginName);
				break;
			case FILESIZEUPDATE:
				Object obj = message.obj;
				if (obj != null) {
					long fileSize = Long.valueOf(obj.toString());
					String fileSizeString = getFileSizeString(fileSize);
					PrintLog.i("zl102", "getFileSize " + fileSizeString);
					notif.contentView.setTextViewText(
							R.id.notification_download_totalsize,
							(new StringBuilder(String
									.valueOf(fileSizeString)).append(")"))
									.toString());
					// Kept for the PERCENTUPDATE case, which derives the downloaded byte count
					// from it.
					fileTotalSize = fileSize;
				}
				break;
			case DOWNLOADERROR:
				PluginConfig.getManager().cancel(notifiIndex);
				String content = message.getData().getString("content");
				PluginConfig.removeIsDownloading(pluginType);
				ToastUtil.displayToast(content);
				break;
			// Nothing in this class sends 123. A sender must put the size in obj, and it is only
			// logged.
			case 123:
				Object objSize = message.obj;
				if (objSize != null) {
					long fileSize = Long.valueOf(objSize.toString());
					PrintLog.i("zl102", "getFileSize "
							+ getFileSizeString(fileSize));
				}
				break;

			case PERCENTUPDATE:
				int percent = message.getData().getInt("percent");
				// The dialog widgets are updated only when both exist; the notification view is
				// updated regardless.
				if (progressBar != null && downloadPosition != null) {
					progressBar.setProgress(percent);
					downloadPosition.setText(new StringBuilder(String
							.valueOf(percent)).append("%").toString());
				}

				notif.contentView.setTextViewText(
						R.id.notification_download_plugin_name, mPluginName);
				notif.contentView.setTextViewText(
						R.id.notification_downloaded_scale, new StringBuilder(
								String.valueOf(percent)).append("%").toString());
				notif.contentView.setProgressBar(R.id.content_view_progress,
						100, percent, false);

				// The downloaded size is estimated as total × percent / 100. For example,
				// 2,000,000 bytes at 40% gives 800,000, shown as "(781K/" ahead of the total set
				// by FILESIZEUPDATE.
				notif.contentView
						.setTextViewText(
								R.id.notification_downloaded_size,
								(new StringBuilder("(")
										.append(getFileSizeString((fileTotalSize
												* percent / 100L))).append("/"))
										.toString());

				PluginConfig.getManager().notify(notifiIndex, notif);
				break;

			case PLUGIN:
				SharedPreferencesUtil.WriteSharedPreferences(
						PluginConfig.getApkOrPluginIsFinished(),
						String.valueOf(pluginType), "finish");
				PluginConfig.removeIsDownloading(pluginType);
				String savePath = (new StringBuilder(
						String.valueOf(FileManager.getSDCardPath()))).append(File.separator)
						.append("sougu/CMDM").append(File.separator)
						.append(mFileName).toString();

				// Stripping the five-character "_temp" gives the final name. renameTo's result is
				// not checked, so the installer opens only if the renamed file exists.
				String filePath = savePath.substring(0, savePath.length() - 5);
				new File(savePath).renameTo(new File(filePath));

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				File file = new File(filePath);
				if (file.exists()) {
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
					mContext.startActivity(intent);
				}
				if (iDismissActivity != null) {
					iDismissActivity.dismissActivity();
				}
				// The completion notification replaces the progress one under the same
				// notifiIndex. Tapping it reopens the installer intent, and FLAG_AUTO_CANCEL then
				// removes it.
				notificationFinish = new Notification();
				notificationFinish.tickerText = mContext.getResources()
						.getString(notificationPrmStr);
				notificationFinish.icon = R.drawable.ic_status_download;
				notificationFinish.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后消失
				RemoteViews contentView = new RemoteViews(HdmManager
						.getInstance().getPackageName(),
						R.layout.notification_download_finish_content_view);
				PendingIntent contentIntent = PendingIntent.getActivity(
						getContext(), 0, intent, 0);
				contentView.setTextViewText(
						R.id.notification_download_plugin_name, mPluginName);
				notificationFinish.contentView = contentView;
				notificationFinish.contentIntent = contentIntent;
				PluginConfig.getManager().notify(notifiIndex,
						notificationFinish);
				break;
			case CANCEL:
				if (mFileDownloader != null) {
					mFileDownloader.exit();
					// Nulled after exit(), so a second cancel does nothing.
					mFileDownloader = null;
				}
				break;
			case WORKING_IN_BACKGROUND:
				// Expects obj to be a String, which is shown in the toast.
				ToastUtil.displayToast("正在后台升级" + (String) message.obj + "，请稍候…");
				break;
			}
		}
	};

	long fileTotalSize = 0;

	/**
	 * Up to 1024 bytes shows in bytes, and up to 1 MiB in whole truncated kilobytes (1500 gives
	 * "1K", 1048576 gives "1024K"). Larger sizes show in megabytes with two decimals (1572864
	 * gives "1.50M").
	 */
	final String getFileSizeString(long fileSize) {
		String strSize = "";
		if (fileSize <= 1024) {
			strSize = new StringBuilder(String.valueOf(fileSize)).append("B")
					.toString();
		} else if (fileSize <= 1024 * 1024) {
			fileSize = fileSize / 1024;
			strSize = new StringBuilder(String.valueOf(fileSize)).append("K")
					.toString();
		} else {
			DecimalFormat nf = new DecimalFormat("0.00");
			String f = nf.format(fileSize / 1024.00 / 1024.00);

			strSize = new StringBuilder(String.valueOf(f)).append("M")
					.toString();
		}

		return strSize;

	}

	@Override
	public void onProgressChange(String packId, int percent) {
		// At exactly 100 the percent message is queued first and the completion message after it,
		// so the handler sees them in that order.
		percentUpdate(percent);
		if (percent == 100) {
			finish();
		}

	}

	@Override
	public void onStatusChange(String packId, int status, long totalSize,
			long curSize, HashMap<Integer, Long> threadCurSize,
			boolean isSupportPart) {
		// status 4 signals a failed download
		if (4 == status) {
			error(StringHelp
					.getResourcesString(R.string.download_toast_download_error));
		}
	}

	@Override
	public void onContentInfoChange(String packId, long totalSize, String path) {
		// Only the total size is forwarded; packId and path are ignored.
		fileSizeUpdate(totalSize);
	}

}
