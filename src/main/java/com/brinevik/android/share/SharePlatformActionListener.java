/*
 * Turns ShareSDK platform callbacks into Messages posted through UIHandler, with arg1 as the
 * outcome (1 complete, 2 error, 3 cancel), arg2 as the action code and obj as the platform or
 * throwable. Completion is forwarded only while the static HdmManager.shareFlag is 1, and every
 * callback resets it to 0. On success, handleMessage maps the platform to a ShareToEnum code and
 * runs a ShareSuccessNotifier through ExecutorServiceHelp.
 */
package com.brinevik.android.share;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melvenia.common.enums.ShareToEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.ToastUtil;

import java.util.HashMap;

/**
 * 监听分享成功或失败，回调给分享成功的接口。
 *
 */
public class SharePlatformActionListener implements Handler.Callback, PlatformActionListener{

	IShareSuccessCallback ishareSuccessCallback;
	String contentId = null;
	String shareUrl = null;
	int shareType = 1;
	
	public SharePlatformActionListener(IShareSuccessCallback ishareSuccessCallback ,String contentId, String shareUrl, int shareType) {
		super();
		this.contentId = contentId;
		this.shareUrl = shareUrl;
		this.ishareSuccessCallback = ishareSuccessCallback;
		this.shareType = shareType;
	}

	public void onCancel(Platform obj, int arg2) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg2;
		msg.obj = obj;
		UIHandler.sendMessage(msg, this);
		HdmManager.shareFlag = 0;  
	}

	public void onComplete(Platform obj, int arg2, HashMap<String, Object> arg3) {
		// Example: with shareFlag 1 a success message is posted and the flag drops to 0, so a
		// repeated onComplete is ignored until the flag is set to 1 again.
		if(HdmManager.shareFlag == 1){
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = arg2;
			msg.obj = obj;
			UIHandler.sendMessage(msg, this);
		}
		HdmManager.shareFlag = 0;  
	}

	public void onError(Platform platform, int arg2, Throwable obj) {
		obj.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg2;
		msg.obj = obj;
		UIHandler.sendMessage(msg, this);
		HdmManager.shareFlag = 0;  
	}

	public boolean handleMessage(Message msg) {
		// arg2 is the ShareSDK action code, so 9 becomes "ACTION_SHARE". The result is only logged
		// unless the error case replaces it.
		String text = ShareUtil.actionToString(msg.arg2);
		String toastinfo = "";
		switch (msg.arg1) {
			case 1:// 成功
				Platform obj = (Platform) msg.obj;
				text = obj.getName() + " completed at " + text ;
				// Stays -1 for any platform other than WeChat Moments, Sina Weibo or WeChat, and
				// is still passed on.
				int shareTo = -1;
				if (obj != null) {
					String plat = obj.getName();
					if (WechatMoments.NAME.equals(plat)) {
						shareTo = ShareToEnum.WXMonent.toInt();
					} 
					else if (SinaWeibo.NAME.equals(plat)) {
						shareTo = ShareToEnum.WBSina.toInt();
					} else if (Wechat.NAME.equals(plat)) {
						shareTo = ShareToEnum.WX.toInt();
					} 
				}
				
				Runnable r = new ShareSuccessNotifier(this, shareTo);			
				ExecutorServiceHelp.normalEexecute(r);
				break;
				
			case 2:// 失败
				// The Throwable from onError is matched by its simple class name. Both WeChat
				// exceptions give the install message, and anything else gives a generic failure
				// text.
				if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				} 
				else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
					text = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
				}
				else {
					text = "代言失败";
				}
				toastinfo = text;
				break;
			case 3:// 取消 
				obj = (Platform) msg.obj;
				text = obj.getName() + " canceled at " + text;
				break;
		}

		PrintLog.i("sharedemo", text);
			
			
		// Only the error case sets toastinfo, so completion and cancel are logged without a toast.
		if(!"".equals(toastinfo)){ //分享代言信息 
				ToastUtil.displayToast(toastinfo);
		}
		
		return false;
	}
}
