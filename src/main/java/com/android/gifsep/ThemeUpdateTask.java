package com.android.gifsep;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.animation.AnimationUtils;

import com.android.gifsep.sdk.R;

/**
 * Switches the bottom panel to the preview and fills it with the subject and send content.
 */
final class ThemeUpdateTask implements Runnable {
	final MMSEditorActivity activity;

	@Override
	public final void run() {
		activity.hideHandles();
		// The slide-up animation runs only when the panel was hidden, value 8 meaning GONE.
		if (activity.dialogPop.getVisibility() == 8) {
			activity.dialogPop.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.upanim));
			activity.dialogPop.setVisibility(0);
		}
		activity.hideKeyboard();
		// Preview is the only sub-panel left visible.
		activity.dialogFace.setVisibility(8);
		activity.dialogPreview.setVisibility(0);
		activity.dialogSubject.setVisibility(8);
		activity.dialogTextFrame.setVisibility(8);
		activity.dialogTypeface.setVisibility(8);
		activity.previewSubject.setText((new StringBuilder("<\u4E3B\u9898:")).append(activity.getSubjectOrDefault()).append(">").toString());
		activity.previewTextFrame.setMovementMethod(LinkMovementMethod.getInstance());
		activity.previewTextFrame.setText(Html.fromHtml(activity.buildTextFrame()));
		activity.dismissWaitDialog();
		activity.clearPreviewBusy();
	}

	ThemeUpdateTask(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}
}
