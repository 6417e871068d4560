/*
 * Handles the tvSina button by opening an OnekeyShare for SinaWeibo with the text and one image,
 * using the local path when it is non-empty and the URL otherwise. The share is not set silent,
 * and no link is passed. The callback wraps the result listener when one is set, and after show
 * returns the share dialog is dismissed.
 */
package com.brinevik.plugin.utils;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.brinevik.android.onekeyshare.OnekeyShare;
import com.brinevik.android.share.SharePlatformActionNomalListener;

final class SinaWeiboClickListener implements View.OnClickListener {
	final ShareUtils shareUtils;
	private final String text;
	private final String imagePath;
	private final String imageUrl;
	SinaWeiboClickListener(ShareUtils utils, String text, String imagePath,
			String imageUrl) {
		shareUtils = utils;
		this.text = text;
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
	}
	@Override
	public final void onClick(View view) {

		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform(SinaWeibo.NAME);
		oks.setText(text);
		if(TextUtils.isEmpty(imagePath)) {
			oks.setImageUrl(imageUrl);
		} else {
			oks.setImagePath(imagePath);
		}
		
		oks.setSilent(false);
		if(shareUtils.mResultListener != null) {
			oks.setCallback(new SharePlatformActionNomalListener(shareUtils.mResultListener));
		} else {
			oks.setCallback(new SharePlatformActionNomalListener());
		}
		oks.show(shareUtils.mContext);

		shareUtils.dismissShareDialog();
	}
}
