/*
 * Handles the tvWX button in the same way as the tvWXFriend button but with WechatMoments.NAME, so
 * ShareUtils.share builds the same parameters and then closes the dialog.
 */
package com.brinevik.plugin.utils;

import android.view.View;

import cn.sharesdk.wechat.moments.WechatMoments;

final class WechatMomentsClickListener implements View.OnClickListener {
	final ShareUtils shareUtils;
	private final String text;
	private final String imagePath;
	private final String imageUrl;
	private final String url;
	WechatMomentsClickListener(ShareUtils utils, String text,
			String imagePath, String imageUrl, String url) {
		shareUtils = utils;
		this.text = text;
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
		this.url = url;
	}
	@Override
	public final void onClick(View view) {
		shareUtils.share(WechatMoments.NAME, text, imagePath, imageUrl, url);
	}
}
