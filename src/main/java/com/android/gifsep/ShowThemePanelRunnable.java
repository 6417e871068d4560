package com.android.gifsep;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.gifsep.sdk.R;

/**
 * Opens the preview panel: every picture with its text, the subject and the text frame.
 */
final class ShowThemePanelRunnable implements Runnable {
	final MMSEditorActivityLong activity;

	ShowThemePanelRunnable(MMSEditorActivityLong activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.popView.getVisibility() == View.GONE) {
			activity.popView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.upanim));
			activity.popView.setVisibility(View.VISIBLE);
		}
		activity.hideKeyboard();
		activity.previewDialogView.setVisibility(View.VISIBLE);
		activity.subjectDialogView.setVisibility(View.GONE);
		activity.textFrameDialogView.setVisibility(View.GONE);
		activity.typefaceDialogView.setVisibility(View.GONE);
		activity.pictureAdapter = new GalleryAdapter(activity, activity.previewPics, activity.textProperty, activity.styleMap);
		activity.previewList.setAdapter(activity.pictureAdapter);
		activity.previewSubjectText.setText("<主题:" + MMSEditorActivityLong.getSubjectText(activity) + ">");
		activity.previewTextFrameText.setMovementMethod(LinkMovementMethod.getInstance());
		activity.previewTextFrameText.setText(Html.fromHtml(MMSEditorActivityLong.buildTextFrameContent(activity)));
		MMSEditorActivityLong.dismissLoadingDialog(activity);
		MMSEditorActivityLong.resetPreviewing(activity);
	}
}
