/*
 * Full-screen waiting dialog. The constructor inflates the wait layout, finds its text and image
 * views and sets the layout as content. show() posts a StartWaitAnimation to the image view so the
 * loading frames start after the dialog is shown. dismiss() only defers to Dialog.
 */
package com.android.gifsep.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

/**
 * 等待加载中的提示Dialog
 */
public final class WaitLoadingDialog extends Dialog {

	private View contentView;
	private LayoutInflater inflater;
	private TextView textView;

	/**
	 * Package-private so StartWaitAnimation can set the image and keep the started drawable.
	 */
	ImageView imageView;
	AnimationDrawable animationDrawable;

	public WaitLoadingDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.cm_dialog_loading_wait, null);
		this.textView = ((TextView) this.contentView.findViewById(R.id.cm_dialog_text));
		this.imageView = ((ImageView) this.contentView.findViewById(R.id.cm_iv_dialog_loading));
		setContentView(contentView);
	}

	@Override
	public final void show() {
		super.show();
		// Deferred through the view's message queue so the animation begins after show() has
		// returned.
		this.imageView.post(new StartWaitAnimation(this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
