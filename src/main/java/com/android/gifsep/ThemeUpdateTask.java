/*
 * Switches the bottom panel to its preview page. The handles and keyboard are hidden, and the
 * panel slides in with the up animation only if it was gone. Only the preview section is left
 * visible, and the subject and text frame are rendered into it. The wait dialog and the preview
 * busy state are cleared at the end.
 */
package com.android.gifsep;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.gifsep.sdk.R;

final class ThemeUpdateTask implements Runnable {
	final MMSEditorActivity activity;

	@Override
	public final void run() {
		activity.hideHandles();
		if (activity.dialogPop.getVisibility() == View.GONE) {
			activity.dialogPop.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.upanim));
			activity.dialogPop.setVisibility(View.VISIBLE);
		}
		activity.hideKeyboard();
		activity.dialogFace.setVisibility(View.GONE);
		activity.dialogPreview.setVisibility(View.VISIBLE);
		activity.dialogSubject.setVisibility(View.GONE);
		activity.dialogTextFrame.setVisibility(View.GONE);
		activity.dialogTypeface.setVisibility(View.GONE);
		activity.previewSubject.setText((new StringBuilder("<\u4E3B\u9898:")).append(activity.getSubjectOrDefault()).append(">").toString());
		// LinkMovementMethod makes links in the HTML frame text respond to taps.
		activity.previewTextFrame.setMovementMethod(LinkMovementMethod.getInstance());
		activity.previewTextFrame.setText(Html.fromHtml(activity.buildTextFrame()));
		activity.dismissWaitDialog();
		activity.clearPreviewBusy();
	}

	ThemeUpdateTask(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}
}
