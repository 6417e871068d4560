/*
 * Item listener for a share dialog. Position 0 shares the stored text and image string through
 * AppUtil2.shareText. Position 1 saves a screenshot of the context, cast to Activity, and shares
 * it as a file Uri. The builder's dialog is dismissed in every case.
 */
package com.nordalix.mybus.defines;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.utils.ScreenshotUtil;

import java.io.File;

/**
 * 分享
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {

	private final CustomDialogBuilder builder;
	private final String text;
	private final String image;
	private final Context context;

	ShareItemClickListener(CustomDialogBuilder builder, String text, String image, Context context) {
		this.builder = builder;
		this.text = text;
		this.image = image;
		this.context = context;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception, including a failed cast or a failed screenshot, is swallowed, and the
		// finally block still dismisses the dialog.
		try {
			if (position == 0) {
				AppUtil2.shareText(text, image, context);
			}
			if (position == 1) {
				String path = ScreenshotUtil.saveScreenshot((( Activity)context));
				File imagePath = new File(path);
				Uri uri = Uri.fromFile(imagePath);
				AppUtil2.shareImage(text, uri, context);
			}
		} catch (Exception e) {
			return;
		} finally {
			builder.dismiss();
		}
	}

}
