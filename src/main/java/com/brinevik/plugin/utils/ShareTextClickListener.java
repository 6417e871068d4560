/*
 * Handles the tvOther button: sends the text with an image through ShareHelp.shareTextWithImg,
 * using the local image path when it is non-empty and the URL otherwise, then dismisses the
 * dialog, which fires onDismiss, and reports shareSuccess.
 */
package com.brinevik.plugin.utils;

import android.text.TextUtils;
import android.view.View;

import com.brinevik.android.help.ShareHelp;

final class ShareTextClickListener implements View.OnClickListener {
	final ShareUtils shareUtils;
	private final String imagePath;
	private final String imageUrl;
	private final String text;
	
	ShareTextClickListener(ShareUtils utils, String imagePath, String imageUrl, String text) {
		shareUtils = utils;
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
		this.text = text;
	}
	@Override
	public final void onClick(View view) {
		String image;
		if (!TextUtils.isEmpty(imagePath)) {
			image = imagePath;
		} else {
			image = imageUrl;
		}
		ShareHelp.shareTextWithImg(shareUtils.mContext, text, image);
		shareUtils.dismissShareDialog();
		if(shareUtils.mResultListener != null) {
			shareUtils.mResultListener.shareSuccess();
		}
	}
}
