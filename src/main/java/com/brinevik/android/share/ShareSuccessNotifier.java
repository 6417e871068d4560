/*
 * Runnable that forwards one successful share to its listener's IShareSuccessCallback, and does
 * nothing when that callback is null.
 */
package com.brinevik.android.share;

import com.brinevik.android.sdk.HdmManager;

/**
 * 通知分享成功后，进行界面刷新或者是否分享成功的回调
 * 
 */
final class ShareSuccessNotifier implements Runnable {

	final SharePlatformActionListener listener;
	private final int shareTo;

	ShareSuccessNotifier(SharePlatformActionListener listener, int shareTo) {
		this.listener = listener;
		this.shareTo = shareTo;
	}

	public final void run() {
			if(listener.ishareSuccessCallback != null){
				// The province id is read when run executes, and shareTo is sent as decimal text,
				// so -1 becomes "-1".
				listener.ishareSuccessCallback
						.updateUIdata(listener.shareType, HdmManager.currentProvinceId,shareTo+"",listener.contentId,listener.shareUrl);
			}
	}
}
