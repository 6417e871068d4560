/*
 * Downloads an APK update to external storage, shows its progress in a dialog, then opens the
 * system package installer on the finished file. A caller uses the public dowanload with a URL and
 * an optional name. The private overload checks storage and reads a shared-preferences flag
 * recording whether the last download finished. It then either opens the existing file directly or
 * starts a PluginDownloader. Downloader callbacks post messages to the handler, so view changes
 * and dismissal happen on the handler's thread, and the SHOWPROGRESS case builds the views that
 * the later progress and size cases write to.
 */
package com.melvenia.business.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownloadInfomationChange;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.download.PluginDownloader;
import com.melvenia.android.model.cache.dbImpl.PluginDownLoaderService;
import com.melvenia.android.view.BaseDialog;
import com.melvenia.android.view.CustomDialog;
import com.melvenia.common.FileManager;
import com.brinevik.android.R;
import com.brinevik.android.help.PluginConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesUtil;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class UpdateDownloadDialog extends BaseDialog implements IDownloadInfomationChange,IInfoChanged,IUpdatePercent {
	
	Context mContext;
	
	private String mUrl = "";
	
	String mFileName ;
    
    private Display display;                 //窗口
    
    TextView dialogMessage = null;
    
    ProgressBar progressBar = null;
    
    TextView downloadPosition = null;
    
    TextView downloadFileSize = null;
    
   /**
    * what codes posted by the callback methods below and matched in handleMessage.
    */
   private final int	SHOWPROGRESS = 1;
   private final int 	DOWNLOADERROR = 2;
   private final int 	PERCENTUPDATE = 3;
   private final int 	CANCEL = 4;
   private final int 	FINISHED = 5;
   private final int 	PLUGIN = 5;
   private final int 	FILESIZEUPDATE = 6;
   
   
   private View.OnClickListener mOnClickListener = null;
   
   /**
    * Set only once a download is started; the CANCEL case calls exit() and clears it, so exit()
    * runs at most once per downloader.
    */
   PluginDownloader mFileDownloader;
    
	public UpdateDownloadDialog(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * @param url  下载的url地址
	 * @param fileNmae 不为空，则将该文件名设置为下载后的文件名；否则将url中的名字作为下载后的文件名
	 */
	public void dowanload(String url,String fileNmae){
		// A null or empty URL does nothing: no dialog and no error.
		if( url != null && !"".equals(url) ){
			if( fileNmae!=null && !"".equals(fileNmae) ){
				mFileName = fileNmae;
			}else{
				mFileName=url.substring(url.lastIndexOf('/')+1);//取到文件名
			}
			if( mFileName!=null && !"".equals(mFileName) ){
				// For example, update becomes update.apk, app.APK is kept because case is ignored,
				// and v1.2 has suffix .2, so it becomes v1.2.apk.
				if(!getSuffix(mFileName).equalsIgnoreCase(".apk")){//判断是否以.apk为后缀，是，则不改变；否则加上后缀
					mFileName+=".apk";
				}
				dowanload(url);
			}
		}
	}
	
	/**
	 * Returns the text from the last dot inclusive, or empty when there is no dot, so a.b.apk
	 * gives .apk.
	 */
	private String getSuffix(String fileName) {

		int index = fileName.lastIndexOf('.');

		return index!=-1?fileName.substring(index):"";

	}
	
	/**
	 * @param url  下载的url地址
	 */
	private void dowanload(String url){
		if(url == null || "".equals(url) ){
			return;
		}
		
		// Free space is checked before the mount state, and each failure goes through error(),
		// which posts a toast; no downloader is built.
		if( !DownloadHelp.getInstance().isHaveExternalMemorySizeEnough() ){
			error("存储卡空间不足，下载失败！");
		}else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			
			// The FINISHED case rebuilds this same path from mFileName, so the two must stay in
			// step.
			String path=FileManager.getSDCardPath()+File.separator+"sougu/CMDM"+File.separator+mFileName;
			PluginDownloader fileDownloader = new PluginDownloader(mContext, "0", url,path, true, false ,true)
														.setDownLoadChange(this)
														.setInfoChanged(this);
			// Only the value finish skips downloading; any other result, including null, leads to
			// a fresh download.
			String currentIsSuccessDownloaded=SharedPreferencesUtil.ReadSharedPreferencesString(PluginConfig.getApkOrPluginIsFinished(), "0");
			if(currentIsSuccessDownloaded!=null&&currentIsSuccessDownloaded.equals("finish")){
				File file = new File(path);
				// With the flag finished and the file present, the installer opens on the saved
				// file without the progress dialog. Any exception from startActivity is caught and
				// ignored.
				if(file.exists()){
					try {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						this.mContext.startActivity(intent);
					} catch (Exception e) {

					}
				}else{
					// The flag says finished but the file is gone, so the flag is reset and the
					// download restarts.
					SharedPreferencesUtil.WriteSharedPreferences(PluginConfig.getApkOrPluginIsFinished(), "0","nofinish");
					// Marks slot 0 as downloading; the cancel button and the FINISHED case remove
					// this mark.
					PluginConfig.addIsDownloading(0);
					showProgress();
					fileDownloader.start();
					mFileDownloader = fileDownloader;
				}
			}else{
				// PluginDownLoaderService.delete runs only when nothing exists at the target path.
				if(!new File(path).exists()){
					new PluginDownLoaderService().delete();
				}
				SharedPreferencesUtil.WriteSharedPreferences(PluginConfig.getApkOrPluginIsFinished(), "0","nofinish");
				PluginConfig.addIsDownloading(0);
				// SHOWPROGRESS is queued before start(), so the handler builds the views before
				// any progress message queued later.
				showProgress();
				fileDownloader.start();
				mFileDownloader = fileDownloader;
			}
		}else{
			error("SD卡不可用！");
		}
	}
	
	/**
	 *下载完成调用finish处理后续操作 
	 */
	public void finish(){
		// Posted from onProgressChange at 100 percent; the handler then stores the finish flag and
		// launches the installer.
		Message msg = new Message();
		msg.what = this.FINISHED;
		handler.sendMessage(msg);
	}
	
	@Override
	public void cancel() {
		// Cancelling only posts CANCEL; the handler does the dismissal and stops the downloader.
		Message msg = new Message();
		msg.what = this.CANCEL;
		handler.sendMessage(msg);
	}

	@Override
	public void error(String content) {
		Message msg = new Message();
		msg.what = this.DOWNLOADERROR;
		
		// The text travels in the Bundle under content, which the DOWNLOADERROR case reads back.
		Bundle b = new Bundle();
		b.putString("content", content);
		
		msg.setData(b);
		handler.sendMessage(msg);
	}

	@Override
	public void percentUpdate(int percent) {
		Message msg = new Message();
		msg.what = this.PERCENTUPDATE;
		
		Bundle b = new Bundle();
		b.putInt("percent", percent);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	@Override
	public void fileSizeUpdate(long fileSize){
		// The size rides in msg.obj as a boxed Long and is parsed back from its string form.
		Message m = handler.obtainMessage();
		m.obj = fileSize;
		m.what = this.FILESIZEUPDATE;
		handler.sendMessage(m);
	}

	@Override
	public void refresh() {

	}
	
	@Override
	public void showProgress() {
		Message msg = new Message();
		msg.what = this.SHOWPROGRESS;
		handler.sendMessage(msg);
	}
	
	/**
	 * A Handler made without a Looper binds to the thread that constructs the dialog, so that
	 * thread needs a Looper.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SHOWPROGRESS:
					LayoutInflater inflater = LayoutInflater.from(mContext);
					View view = inflater.inflate(R.layout.download_dialog, null);
					
					// The view fields below are looked up only after show(); the later cases
					// depend on them.
					setContentView(view);
					setTitle("升级中,请稍候...");
					setCancelable(false);
					setNegativeButton("取消",new CustomDialog.OnDialogButtonClick(){

						@Override
						public void onClick(DialogInterface dialog, View view, int which) {
							
							
							// The button removes the downloading mark itself, because the CANCEL
							// case does not.
							PluginConfig.removeIsDownloading(0);
							UpdateDownloadDialog.this.cancel();
						}
						
					});
					show();
					
					dialogMessage = (TextView)view.findViewById(R.id.dialog_message);
					dialogMessage.setText(StringHelp.getResourcesString(R.string.txt_downloading_and_wait,"更新"));
					progressBar = (ProgressBar)view.findViewById(R.id.download_progress);
					progressBar.setMax(100);
					downloadPosition = (TextView)view.findViewById(R.id.download_position);
					downloadFileSize = (TextView)view.findViewById(R.id.file_size);
					break;
				
				case DOWNLOADERROR:
					dismiss();
					String s = msg.getData().getString("content");
					ToastUtil.displayToast(s);
					break;
				
				case PERCENTUPDATE:
					int  percent = msg.getData().getInt("percent");
					// Progress that arrives before the views exist is dropped.
					if (null != progressBar && null != downloadPosition) {
						progressBar.setProgress(percent);
						downloadPosition.setText(percent+"%");
					}
					break;
				case CANCEL:
					dismiss();
					
					if (null != mFileDownloader) {
						mFileDownloader.exit();
						mFileDownloader = null;
					}
					break;
				case FINISHED:
					dismiss();
					PluginConfig.removeIsDownloading(0);
					// Lets the next dowanload call for the same name open the saved file instead
					// of downloading again.
					SharedPreferencesUtil.WriteSharedPreferences(PluginConfig.getApkOrPluginIsFinished(), "0","finish");
					String path=FileManager.getSDCardPath()+File.separator+"sougu/CMDM"+File.separator+mFileName;
					File file = new File(path);
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
			    	// NEW_TASK lets the installer start even when mContext is not an Activity.
			    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file),
					        "application/vnd.android.package-archive");
					mContext.startActivity(intent);	
					
					break;
				case FILESIZEUPDATE:
					// downloadFileSize is written without a null check, so this relies on
					// SHOWPROGRESS having run first.
					if( msg.obj != null ){
						long size = Long.valueOf(msg.obj.toString());
						String sizeText = getFileSizeString(size);
						PrintLog.i("zl102", "getFileSize " + sizeText);
						downloadFileSize.setText(sizeText);
					}
					break;
				// Handles the same size payload as FILESIZEUPDATE for messages posted with code
				// 123.
				case 123:
					if( msg.obj != null ){
						long fileSize = Long.valueOf(msg.obj.toString());
						String sizeText = getFileSizeString(fileSize);
						PrintLog.i("zl102", "getFileSize " + sizeText);
						downloadFileSize.setText(sizeText);
					}
					break;
			}
		};
	};
	
	/**
	 * Up to 1024 bytes shows bytes, up to 1 MiB shows whole kilobytes rounded down, and anything
	 * larger shows megabytes to two decimals. So 1024 gives 1024B, 1536 gives 1K, and 5242880
	 * gives 5.00M.
	 */
	final String getFileSizeString(long fileSize){
		long kb = 1024L;
		long mb = kb*kb;
		String result = "";
		if( fileSize <= kb ){
			result = String.valueOf(fileSize) + "B";
			return result;
		}
		if(	fileSize <= mb ){
			long kbCount = fileSize/kb;
			result = String.valueOf(kbCount) + "K";
			return result;
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
		String mbText = decimalFormat.format(fileSize/(double)kb/kb);//返回的是String类型
		result = mbText + "M";
		return result;
	} 

	@Override
	public void onProgressChange(String url, int percent) {
		percentUpdate(percent);
		// The percent is posted before finish(), so the bar reaches 100 before the FINISHED case
		// dismisses the dialog.
		if( percent == 100 ){
			finish();
		}
	}

	@Override
	public void onStatusChange(String url, int errorCode, long downloadedSize, long totalSize, HashMap<Integer, Long> extras, boolean succeed) {
		// Only error code 4 reaches the user; the resulting error message dismisses the dialog,
		// and other codes are ignored here.
		if( 4 == errorCode ){
			error(StringHelp.getResourcesString(R.string.download_toast_download_error));
		}
	}

	@Override
	public void onContentInfoChange(String url, long length, String etag) {
		// The content length from the downloader becomes the size label.
		fileSizeUpdate(length);//更新文件大小
	}

	
}
