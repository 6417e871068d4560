/*
 * Downloads a single APK to external storage while showing a progress dialog, then opens the
 * system installer. The public dowanload(url, fileName) settles a file name ending in .apk, shows
 * the dialog and starts a FileDownloader, which reports back to this object through its listener
 * interfaces. Every callback, including the Cancel button, becomes a Message for handler, so all
 * view work runs on the thread that created the dialog. Reaching 100 percent triggers the install
 * step, which reopens the file by the same path the download used.
 */
package com.melvenia.business.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.FileDownloader;
import com.melvenia.android.download.IDownloadInfomationChange;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.view.BaseDialog;
import com.melvenia.android.view.CustomDialog;
import com.melvenia.common.FileManager;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class DownloadDialog extends BaseDialog implements IDownloadInfomationChange,IInfoChanged,IUpdatePercent {
	private String mUrl = "";
	/**
	 * The running download, kept so the CANCEL step can stop it. It is null before start and after
	 * cancel.
	 */
	FileDownloader mFileDownloader;
	Context mContext;
	/**
	 * Optional. It is told to close its activity once the installer has been launched.
	 */
	IDismissActivity iDismissActivity;

	String mPluginName;// 下载提示中显示的插件名
	String mFileName;
	TextView dialogMessage = null;
	ProgressBar progressBar = null;
	TextView downloadPosition = null;
	TextView downloadFileSize = null;

	private final int SHOWPROGRESS = 1;
	private final int DOWNLOADERROR = 2;
	private final int PERCENTUPDATE = 3;
	private final int CANCEL = 4;
	private final int FINISHED = 5;
	/**
	 * Shares the value 5 with FINISHED, and the handler has no FINISHED case, so messages posted
	 * by finish() run the PLUGIN branch.
	 */
	private final int PLUGIN = 5;
	private final int FILESIZEUPDATE = 6;

	public DownloadDialog(Context context) {
		super(context);
		mContext = context;
	}

	public DownloadDialog(Context context, IDismissActivity iDismissActivity) {
		super(context);
		mContext = context;
		this.iDismissActivity = iDismissActivity;
	}

	/**
	 * 设置插件名
	 * 
	 * @param pluginName
	 */
	public void setPluginName(String pluginName) {
		mPluginName = pluginName;
	}

	/**
	 * 开始下载
	 * 
	 * @param url
	 *            URL
	 * @param fileName
	 *            保存的文件名
	 */
	public void dowanload(String url, String fileName) {
		// An empty URL does nothing, with no error and no dialog.
		if (url == null || "".equals(url)) {
			return;
		}
		if (fileName == null || "".equals(fileName)) {
			// Without a name, the text after the last slash is used. A URL ending in /files/tool
			// gives tool, which becomes tool.apk below. A URL ending in a slash gives an empty
			// name and returns.
			mFileName = url.substring(url.lastIndexOf('/') + 1);

		} else {
			mFileName = fileName;
		}
		if (mFileName == null || "".equals(mFileName)) {
			return;
		}
		// 如果扩展名不是.apk，则加上.apk
		if (!getSuffix(mFileName).equalsIgnoreCase(".apk")) {
			mFileName = mFileName + ".apk";
		}
		dowanload(url);
	}

	private String getSuffix(String fileName) {
		String suffix = "";
		// The suffix runs from the last dot and keeps the dot: a.b.apk gives .apk, and a name with
		// no dot gives an empty suffix. The caller compares it ignoring case, so Tool.APK is kept
		// as it is.
		int pos = fileName.lastIndexOf('.');
		if (pos != -1) {
			suffix = fileName.substring(pos);
		}
		return suffix;
	}

	private void dowanload(String url) {
		// The progress message is posted before the checks. On a storage error the dialog is shown
		// and then dismissed by the queued error message, in that order.
		showProgress();
		if (url == null || "".equals(url)) {
			return;
		}
		if (!DownloadHelp.getInstance().isHaveExternalMemorySizeEnough()) {
			error("存储卡空间不足，下载失败！");
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The PLUGIN branch rebuilds this same path to find the file, so both must change
				// together.
				String path = FileManager.getSDCardPath() + File.separator + "sougu/CMDM" + File.separator + mFileName;
				FileDownloader fileDownloader = new FileDownloader("", url, path, true, false, true)
						.setDownLoadChange(this).setInfoChanged(this);
				fileDownloader.start();
				mFileDownloader = fileDownloader;
			} else {
				error("SD卡不可用！");
			}
		}
	}

	public void finish() {
		Message msg = new Message();
		msg.what = FINISHED;
		handler.sendMessage(msg);
	}

	@Override
	public void cancel() {
		Message msg = new Message();
		msg.what = CANCEL;
		handler.sendMessage(msg);
	}

	@Override
	public void error(String message) {

		Message msg = new Message();
		msg.what = DOWNLOADERROR;
		Bundle data = new Bundle();
		data.putString("content", message);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void percentUpdate(int percent) {
		Message msg = new Message();
		msg.what = PERCENTUPDATE;
		Bundle data = new Bundle();
		data.putInt("percent", percent);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void fileSizeUpdate(long size) {
		// The size travels boxed in obj rather than in a Bundle; the handler reads it back through
		// toString.
		Message msg = handler.obtainMessage();
		msg.obj = size;
		msg.what = FILESIZEUPDATE;
		handler.sendMessage(msg);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void showProgress() {
		Message msg = new Message();
		msg.what = SHOWPROGRESS;
		handler.sendMessage(msg);

	}

	/**
	 * Created with no Looper argument, so it binds to the Looper of the constructing thread and
	 * handles messages in the order they are posted.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOWPROGRESS: {
				// The content view and its widget fields are rebuilt on every SHOWPROGRESS, and
				// later updates write to whichever set is current.
				View v = LayoutInflater.from(mContext).inflate(R.layout.download_dialog, null);
				dialogMessage = (TextView) v.findViewById(R.id.dialog_message);
				dialogMessage.setText(StringHelp.getResourcesString(R.string.txt_downloading_and_wait, mPluginName));
				progressBar = (ProgressBar) v.findViewById(R.id.download_progress);
				progressBar.setMax(100);
				downloadPosition = (TextView) v.findViewById(R.id.download_position);
				downloadFileSize = (TextView) v.findViewById(R.id.file_size);
				DownloadDialog.this.setTitle(R.string.title_downloading);
				DownloadDialog.this.setContentView(v);
				DownloadDialog.this.setCancelable(false);
				DownloadDialog.this.setNegativeButton("取消",
						new CustomDialog.OnDialogButtonClick() {
							@Override
							public void onClick(DialogInterface dialog, View view, int which) {
								// Routes through the CANCEL message, which both dismisses the
								// dialog and stops the download.
								cancel();
							}
						});
				
				try {
					// mContext must be an Activity. Any other Context makes the cast throw, and
					// the catch below dismisses instead of showing. A finishing activity also gets
					// no dialog.
					if(!((Activity)mContext).isFinishing()){
						PrintLog.i("error","---!mActivity.isFinishing()---");
						DownloadDialog.this.show();
					}else{
						PrintLog.i("error","mActivity.isFinishing()---");
						DownloadDialog.this.dismiss();
					}					
				} catch(Exception e) {
					PrintLog.w("error", "Exception:" + e.getMessage());
					DownloadDialog.this.dismiss();
					PrintLog.w("error", "downloadDialog.dismiss():");
					PrintLog.w("error", "downloadDialog = null------");
					e.printStackTrace();
				}
				break;
			}
			case DOWNLOADERROR:
				// The dialog is dismissed first, then the text under the content key is shown as a
				// toast.
				DownloadDialog.this.dismiss();
				Bundle data = msg.getData();
				String content = data.getString("content");
				ToastUtil.displayToast(content);
				break;
			case PERCENTUPDATE: {
				Bundle data1 = msg.getData();
				int percent = data1.getInt("percent");
				// The views exist only after SHOWPROGRESS, so percent updates that arrive earlier
				// are dropped.
				if (progressBar != null && downloadPosition != null) {
					progressBar.setProgress(percent);
					downloadPosition.setText(percent + "%");
				}
				break;
			}
			case CANCEL:
				DownloadDialog.this.dismiss();
				// Clearing the reference keeps a second cancel from calling exit again.
				if (mFileDownloader != null) {
					mFileDownloader.exit();
					mFileDownloader = null;
				}
				break;
			case PLUGIN: {
				DownloadDialog.this.dismiss();
				String path = FileManager.getSDCardPath() + File.separator + "sougu/CMDM" + File.separator + mFileName;
				File apkfile = new File(path);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context. The
				// file URI and the APK MIME type direct the view action to the package installer.
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
				mContext.startActivity(install);
				if (iDismissActivity != null) {
					iDismissActivity.dismissActivity();
				}
				break;
			}
			case FILESIZEUPDATE:
				if (msg.obj != null) {
					long fileSize = Long.valueOf(msg.obj.toString());
					String size = getFileSizeString(fileSize);
					PrintLog.i("zl102", "getFileSize " + size);
					downloadFileSize.setText(size);
				}
				break;
			case 123:
				if (msg.obj != null) {
					long fileSize = Long.valueOf(msg.obj.toString());
					String size = getFileSizeString(fileSize);
					PrintLog.i("zl102", "getFileSize " + size);
					downloadFileSize.setText(size);
				}
				break;
			default:
				break;
			}
		}
	};

	final String getFileSizeString(long fileSize) {
		String size = "";
		// Up to 1024 bytes shows bytes, up to 1 MiB shows truncated whole kilobytes, and anything
		// larger shows megabytes to two places. So 1024 gives 1024B, 1536 gives 1K, and 3145728
		// gives 3.00M. The decimal separator follows the default locale.
		if (fileSize <= 1024) {
			size = fileSize + "B";
		} else if (fileSize <= 1024 * 1024) {
			size = fileSize / 1024 + "K";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			String form = decimalFormat.format(fileSize / 1024.0 / 1024.0);
			size = form + "M";
		}
		return size;
	}

	@Override
	public void onProgressChange(String url, int progress) {
		percentUpdate(progress);
		// The percent message is posted before the finish message, so the bar reaches 100 before
		// the install step runs.
		if(progress == 100){
			finish();
		}
	}

	@Override
	public void onStatusChange(String url, int code, long curPos, long endPos,  HashMap<Integer, Long> data, boolean isFirst) {
		// 状态码4表示下载出错
    	if(4 == code){
    		error(StringHelp.getResourcesString(R.string.download_toast_download_error));
    	}
	}

	@Override
	public void onContentInfoChange(String url, long fileSize,String contentType) {
		// The content type is not used; only the size is forwarded.
		fileSizeUpdate(fileSize);
		
	}
}
