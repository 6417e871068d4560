/*
 * Decides, for one plugin type, whether to launch the plugin directly or first ask the user to
 * install or update it. A startPlugin overload stores the context, type, callbacks and the
 * PluginBiz plugin info in fields, then start() runs a status check on a background executor. The
 * worker writes the result to pluginStatus and posts a message to mHandler, which branches on that
 * status on the thread that created this helper. Each branch either invokes the start callback or
 * shows a ConfirmDialog whose buttons download the plugin, hand off to the offline callback, or
 * record an ignore or skip choice through PluginConfig. Every call overwrites the shared fields,
 * so one instance serves one launch at a time.
 */
package com.melvenia.business.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.plugin.PluginInfo;
import com.melvenia.android.model.biz.PluginBiz;
import com.melvenia.android.view.ConfirmDialog;
import com.melvenia.business.purchase.IProgressDialog;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.enums.PluginStatusEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.R;
import com.brinevik.android.help.PluginConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

import java.util.List;

public class PluginHelp {
	
	/**标志插件是否正在启动*/
	public static volatile boolean sIsStartingPlugin = false;
	
	/**当前插件页面的上下文*/
	private Context mContext = null;
	
	/**当前插件类型*/
	int mPluginType = -1;
	
	/**插件信息*/
	PluginInfo mPlugInfo;
	
	/**是否为联网获取*/
	boolean isOnline = false;
	
	/**
	 * Message codes for mHandler; each background check posts exactly one of the first two, which
	 * selects the matching branch in handleMessage.
	 */
	private final int ONLINE_PLAY= 100;//联网下启动插件
	private final int OFFINE_PLAY= 101;//非联网下启动插件
	private final int SHOW_PROGRESS_DIALOG = 102;//显示进度条
	
	/**启动插件回调函数*/
	IStartPluginCallback startPluginCallback = null;
	
	/**更新插件回调函数*/
	IUpdatePluginCalllback updatePluginCallback = null;
	
	/**插件状态*/
	PluginStatusEnum pluginStatus = PluginStatusEnum.NOINSTALL;
	
	/**插件业务*/
	PluginBiz mPluginBiz = null;
	
	/**非联网播放插件页面*/
	IOfflineStartPlugin offlineStartPlugin = null;
	
	/**非联网下启动插件需要用到的包名*/
	String packageName = "";
	
	/**弹出框*/
	ConfirmDialog mdialog;
	
	/**控制是否显示progressDialog*/
	private boolean isShowDialog = false;
	
	private ConfirmDialog downDialog;
	
	/**进度条*/
	IProgressDialog progressDialog = null;
	
	public PluginHelp(){
		
	}
	
	/**
	 * 启动插件
	 * @param context 当前插件页面的上下文
	 * @param pluginType 当前插件页面的插件类型
	 * @param isOnline 当前插件页面为联网插件页面为ture；否则为false
	 * @param startPluginCallback 插件启动回调函数
	 * @param updatePluginCallback 插件更新插件回调函数
	 * @param progressDialog 启动插件时的进度条progressDialog,若无，填null
	 */
	public void startPlugin(Context context,int pluginType,boolean isOnline,IStartPluginCallback startPluginCallback,IUpdatePluginCalllback updatePluginCallback,IProgressDialog progressDialog){
		// Passes isShowDialog false and no offline handler, so in offline mode the confirm button
		// only dismisses the prompt.
		startPlugin(context , pluginType, isOnline,false, startPluginCallback, null, updatePluginCallback,progressDialog);
	}
										
	/**
	 * 启动插件
	 * @param context 当前插件页面的上下文
	 * @param pluginType 当前插件页面的插件类型
	 * @param isOnline 当前插件页面为联网插件页面为ture；否则为false
	 * @param startPluginCallback 插件启动回调函数
	 * @param progressDialog 启动插件时的进度条progressDialog,若无，填null
	 * @param isShowDialog 是否显示progressDialog
	 */
	public void startPlugin(Context context,int pluginType,boolean isOnline,boolean isShowDialog,IStartPluginCallback startPluginCallback,IProgressDialog progressDialog){
		// Passes neither an offline handler nor an update callback, so every cancel and
		// errCallback notification below is skipped for callers of this overload.
		startPlugin(context , pluginType, isOnline,isShowDialog, startPluginCallback, null, null,progressDialog);
	}

	/**启动插件*/
	public void startPlugin(Context context,int pluginType,boolean isOnline,boolean isShowDialog,final IStartPluginCallback startPluginCallback
			,IOfflineStartPlugin offlineStartPlugin,IUpdatePluginCalllback updatePluginCallback,IProgressDialog progressDialog){
		// All arguments go into fields before start() because the background runnables and
		// mHandler read the fields, not these parameters.
		this.isShowDialog = isShowDialog;
		mContext = context;
		mPluginType = pluginType;
		this.isOnline = isOnline;
		this.startPluginCallback = startPluginCallback;
		// The info lookup runs synchronously on the caller's thread; when it returns null,
		// packageName keeps the value from an earlier call, or the initial empty string.
		mPluginBiz = new PluginBiz();
		mPlugInfo = mPluginBiz.getPluginInfoByPluginType(isOnline,pluginType);
		if( mPlugInfo != null ){
			packageName = mPlugInfo.packageName;
		}
		this.offlineStartPlugin = offlineStartPlugin;
		this.updatePluginCallback = updatePluginCallback;
		this.progressDialog = progressDialog;
		start();
	}
	
	/**是否显示progressDialog*/
	private void isShowDialog(boolean isShow){
		// Only posts SHOW_PROGRESS_DIALOG, so the dialog itself is always shown from mHandler's
		// thread.
		if( isShow  ){
			Message msg = mHandler.obtainMessage();
			msg.what = this.SHOW_PROGRESS_DIALOG;
			mHandler.sendMessage(msg);
		}
	}
	
	/***开始启动插件*/
	private void start(){
		// The mode picks both the kind of check and the reply code, so ONLINE_PLAY always carries
		// an online status and OFFINE_PLAY an install status.
		if(isOnline){
			onlineStartPlugin();
		}else{
			offineStartPlugin();
		}
	}
	
	/**联网启动插件*/
	private void onlineStartPlugin(){
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			
			@Override
			public void run() {
				// pluginStatus is written before the message is sent, so handleMessage reads this
				// run's result.
				pluginStatus = mPluginBiz.onlinecheckPluginInstallStatus(mPluginType);
				
				Message msg = mHandler.obtainMessage();
				msg.what = ONLINE_PLAY;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**非网络启动*/
	private void offineStartPlugin(){
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			
			@Override
			public void run() {
				// The offline path looks the info up again on the worker and checks install state
				// by package name; a null result falls back to the previously held packageName.
				mPlugInfo = mPluginBiz.getPluginInfoByPluginType(isOnline,mPluginType);
				if( mPlugInfo != null ){
					packageName = mPlugInfo.packageName;
				}
				pluginStatus = mPluginBiz.checkPluginInstallStatus(packageName);
				
				Message msg = mHandler.obtainMessage();
				msg.what = OFFINE_PLAY;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	/**检查插件更新信息回调Handler*/
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ONLINE_PLAY:
					// LATEST launches directly, NEED_UPDATE shows the two-button update prompt,
					// SUGGEST_UPDATE warns, launches anyway and records the version through
					// cancelPlugin, and NOINSTALL shows the install prompt.
					if( pluginStatus == PluginStatusEnum.LATEST ){
						startPluginCallback.onStartPluginCallback(); 
					}else if( pluginStatus == PluginStatusEnum.NEED_UPDATE){
						installOrUpdatePlugin(true, false);
					}else if(pluginStatus == PluginStatusEnum.SUGGEST_UPDATE){
						ToastUtil.displayToast(PluginConfig.getPluginHint(mPluginType, true, true), 5);
						startPluginCallback.onStartPluginCallback();
						PluginConfig.cancelPlugin(mPluginType,mPlugInfo.version, true, true);
					}else if(pluginStatus == PluginStatusEnum.NOINSTALL){
						installOrUpdatePlugin(false, false);
					}else{//检查插件状态失败
						if( updatePluginCallback != null ){
							updatePluginCallback.cancel();
						}
						ToastUtil.displayToast(StringHelp.getResourcesString(R.string.toast_checked_plugin_status_fail));
					}
					// The caller's progress dialog is closed after every outcome, including when a
					// prompt has just been shown.
					if( progressDialog!=null ){
						progressDialog.dismiss();
					}
					break;
				case OFFINE_PLAY:
					// Offline, only INSTALLED launches at once; a suggested update launches only
					// if PluginConfig says this version was skipped before, otherwise the
					// three-button prompt appears, and every other status gets the install prompt.
					if(pluginStatus == PluginStatusEnum.INSTALLED){
						startPluginCallback.onStartPluginCallback();
					}else{
						if( pluginStatus == PluginStatusEnum.NEED_UPDATE ){
							installOrUpdatePlugin(true, false);
						}else if( pluginStatus == PluginStatusEnum.SUGGEST_UPDATE ){
							if( PluginConfig.checkHasSkip(mPluginType, mPlugInfo.version) ){
								startPluginCallback.onStartPluginCallback();
							}else{
								installOrUpdatePlugin(true, true);
							}
						}else{
							installOrUpdatePlugin(false, false);
						}
					}
					if( progressDialog!=null ){
						progressDialog.dismiss();
					}
					break;
				case SHOW_PROGRESS_DIALOG:
					// Uses HdmManager's current activity rather than mContext, so the dialog
					// appears over whatever screen is in front.
					ProgressDialogHelp.showProgressDialog(HdmManager.getCurrentActivityContext());
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * 插件有更新或者没有插件时的提示
	 * @param isUpdate ： true 为更新插件	;fasle为没有该插件
	 * @param isSuggest : 是否为推荐更新，同时有确定、忽略和跳过3个按钮
	 */
	final void installOrUpdatePlugin(boolean isUpdate,boolean isSuggest){
		// isSuggest selects both the hint text and whether the dialog gets a third, skip button.
		showDialog(PluginConfig.getPluginHint(mPluginType, isUpdate,isSuggest),isSuggest);	
	}
	
	/**
	 * 显示弹出框
	 * @param s 弹出框提示信息
	 * @param hasSkipButton 是否有跳过按钮
	 */
	private void showDialog(String s,final boolean hasSkipButton){
		View.OnClickListener confirmListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Online, confirming fetches the plugin list and starts the download from this
				// click; offline, it only hands control to the offline callback.
				if( isOnline ){
					downloadPlugin();//下载插件
				}else{
					if( offlineStartPlugin != null ){
						offlineStartPlugin.offlineNetWorking();
					}
				}
				if( mdialog != null ){
					mdialog.dismiss();
				}
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The ignore button records the version with its last flag false, and the skip
				// button with true; both then tell the update callback the flow was cancelled.
				if( mPlugInfo != null ){
					PluginConfig.cancelPlugin(mPluginType,mPlugInfo.version, hasSkipButton, false);
				}
				if( updatePluginCallback != null ){
					updatePluginCallback.cancel();
				}
				if( mdialog != null ){
					mdialog.dismiss();
				}
			}
		};
		
		// The suggest case uses a CONFIRM dialog with ignore and skip labels; the plain case uses
		// a NOTIFICATION dialog with confirm and cancel.
		if( hasSkipButton ){//有确定、忽略和跳过3个按钮
			View.OnClickListener skipListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PluginConfig.cancelPlugin(mPluginType,mPlugInfo.version, hasSkipButton, true);
					if( updatePluginCallback != null ){
						updatePluginCallback.cancel();
					}
					if( mdialog != null ){
						mdialog.dismiss();
					}
				}
			};
			mdialog = new ConfirmDialog(mContext, DialogTypeEnum.CONFIRM,s, 
					StringHelp.getResourcesString(R.string.sure), confirmListener,
					StringHelp.getResourcesString(R.string.dialog_btn_ingore), cancelListener, 
					StringHelp.getResourcesString(R.string.dialog_btn_skip_version), skipListener);
		}else{//有确定和取消2个按钮
			mdialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION, s,
					StringHelp.getResourcesString(R.string.txt_btn_confirm), confirmListener, 
					StringHelp.getResourcesString(R.string.txt_btn_cancel), cancelListener);
		}
		// Kept in mdialog because the listeners, built before the dialog exists, dismiss it
		// through that field.
		mdialog.show();
	}
	
	/**获取并且安装*/
	private void getPuginAndInstall(PluginInfo pluginInfo){
		// An empty download url reports errCallback; otherwise a DownloadDialog takes over the
		// download and the update callback gets cancel right after it starts.
		if(!"".equals(pluginInfo.downloadurl)){
			DownloadDialog downDialog = new DownloadDialog(mContext);
			downDialog.setPluginName(pluginInfo.name);
			downDialog.dowanload(pluginInfo.downloadurl,null);
			if( updatePluginCallback != null ){
				updatePluginCallback.cancel();
			}
		}else{
			if( updatePluginCallback != null ){
				updatePluginCallback.errCallback();
			}
			PrintLog.i("TAG", "no dowanloadurl");
		}
	}
	
	/**
	 * 下载对应插件是否为所需的插件，若是，则开始下载，否则不下载
	 */
	final void downloadPlugin(){
		// Matches the remote list against the package name for mPluginType; every matching entry
		// starts a download, and no match produces neither a download nor a callback.
		PluginBiz biz = new PluginBiz();
		String packageName = biz.getPackageNameByPluginType(mPluginType);
		
		ResponseBean responseBean = biz.getBracketPluginListBean();
		// A failed response only shows its message; a successful but empty list is reported
		// through errCallback.
		if( responseBean.isSuccess() ){
			BaseListBean baseListBean = (BaseListBean)responseBean.result;
			List<PluginInfo> pluginList = baseListBean.list;
			if( pluginList != null && pluginList.size()>0 ){
				for (int i = 0; i < pluginList.size(); i++) {
					if( packageName != null && packageName.equals(pluginList.get(i).packageName) ){
						getPuginAndInstall(pluginList.get(i));
					}
				}
			}else{
				if( updatePluginCallback != null ){
					updatePluginCallback.errCallback();
				}
			}
		}else{
			ToastUtil.displayToast(responseBean.message);
		}
	}
}
