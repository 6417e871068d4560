/*
 * Full-screen dialog that shows send progress. The constructor inflates the layout and looks up
 * the message label, the percentage label, the loading image and the progress bar. show() posts
 * StartSendAnimation to the image view, which starts the looping frame animation once the queued
 * message runs. setProgress and showSendingText then update the labels while the dialog is up.
 */
package com.android.gifsep.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

/**
 * 发送进度dialog
 * 
 */
public final class SendProgressDialog extends Dialog {

	private View dialogView;
	private LayoutInflater inflater;
	/** 显示发送中的TextView */
	private TextView messageView;
	private TextView progressTextView;

	private ProgressBar progressBar;

	/**
	 * Package-private so StartSendAnimation can set the image and store the drawable it starts.
	 */
	ImageView imageView;
	AnimationDrawable animationDrawable;

	public SendProgressDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.dialog_loading_send, null);
		messageView = (TextView) dialogView.findViewById(R.id.progress_message);
		progressTextView = (TextView) dialogView.findViewById(R.id.progress_text);
		imageView = (ImageView) dialogView.findViewById(R.id.iv_dialog_loading);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_send);
		// The inflated view is kept in dialogView so getContentView can return the same instance.
		setContentView(dialogView);
	}

	@Override
	public final void show() {
		super.show();
		// Posted to the image view's queue rather than run here, so the animation starts after
		// show() has returned.
		imageView.post(new StartSendAnimation(this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	public final View getContentView() {
		return dialogView;
	}

	/**
	 * 设置发送进度
	 */
	public final void setProgress(int progress) {
		// Nothing is updated if either view was not found in the layout; for example
		// setProgress(45) sets the bar to 45 and the label to "45%".
		if (progressBar != null && progressTextView != null) {
			progressBar.setProgress(progress);
			progressTextView.setText(progress + "%");
		}
	}

	public final void showSendingText() {
		if (messageView != null) {
			messageView.setText("发送中...");
		}
	}
}
