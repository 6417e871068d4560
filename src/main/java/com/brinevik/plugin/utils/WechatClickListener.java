/*
 * Handles the tvWXFriend button by passing Wechat.NAME and the captured text, image path, image
 * URL and link to ShareUtils.share, which sends the share and then closes the dialog.
 */
package com.brinevik.plugin.utils;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;

final class WechatClickListener implements View.OnClickListener {
	final ShareUtils shareUtils;
	private final String text;
	private final String imagePath;
	private final String imageUrl;
	private final String url;
	WechatClickListener(ShareUtils utils, String text, String imagePath,
			String imageUrl, String url) {
		shareUtils = utils;
		this.text = text;
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
		this.url = url;
	}
	@Override
	public final void onClick(View view) {
		shareUtils.share(Wechat.NAME, text, imagePath, imageUrl, url);
	}
}
