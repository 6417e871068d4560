/*
 * Follows the same message path as SharePlatformActionListener but without the
 * HdmManager.shareFlag check. Each platform callback is posted through UIHandler, and
 * handleMessage logs it, shows a toast for success, failure or cancel, and calls the matching
 * method of the optional onShareResultListener.
 */
package com.brinevik.android.share;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.plugin.utils.ShareUtils.onShareResultListener;

import java.util.HashMap;

/**
 * 监听分享成功或失败回调给分享成功的接口，没有添加的别的接口。
 *   可传入onShareResultListener,在分享成功、失败与取消时回调其中对应的方法
 */
public class SharePlatformActionNomalListener implements Handler.Callback, PlatformActionListener{

	private onShareResultListener mResultListener;
	

	/**
	 * Leaves mResultListener null, so only logging and toasts happen.
	 */
	public SharePlatformActionNomalListener(){}
	
	public SharePlatformActionNomalListener(onShareResultListener ResultListener) {
		super();
		this.mResultListener = ResultListener;
	}

	public void onCancel(Platform obj, int arg2) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg2;
		msg.obj = obj;
		UIHandler.sendMessage(msg, this);
	}

	public void onComplete(Platform obj, int arg2, HashMap<String, Object> arg3) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = arg2;
			msg.obj = obj;
			UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int arg2, Throwable obj) {
		obj.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg2;
		msg.obj = obj;
		UIHandler.sendMessage(msg, this);
	}

	public boolean handleMessage(Message msg) {
		// msg.arg1 picks the outcome (1 complete, 2 error, 3 cancel), and msg.arg2 holds the
		// action code for the log text.
		String text = ShareUtil.actionToString(msg.arg2);
		String toastinfo = "";
		switch (msg.arg1) {
			case 1:// 成功
				Platform obj = (Platform) msg.obj;
				text = obj.getName() + " completed at " + text ;
				//分享成功回调
				if (mResultListener != null) {
					mResultListener.shareSuccess();
				}
				toastinfo = "分享成功";
				break;
				
			case 2:// 失败
				// The Throwable's simple class name decides the text. Both WeChat exceptions map
				// to the install message and anything else to a generic failure, and the chosen
				// text also becomes the toast.
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				} 
				else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				}
				else {
					text = "分享失败";
				}
				
				//分享失败回调
				if (mResultListener != null) {
					mResultListener.shareFail();
				}
				
				toastinfo = text;
				break;
			case 3:// 取消 
				obj = (Platform) msg.obj;
				text = obj.getName() + " canceled at " + text;
				toastinfo = "分享取消";
				//分享取消回调
				if (mResultListener != null) {
					mResultListener.shareCancel();
				}
				break;
		}
			

		PrintLog.i("sharedemo", text);
		
		// Each of the three cases sets toastinfo, so a toast follows every posted message.
		if(!"".equals(toastinfo)){ //分享信息 
				ToastUtil.displayToast(toastinfo);
		}
		
		return false;
	}
	
}
