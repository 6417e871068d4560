/*
 * Merge callback for previews: a successful merge shows the GIF at the returned path as a preview,
 * while a failure and onStart do nothing.
 */
package com.android.gifsep;

import com.android.gifsep.gifmerge.MergeCallback;

final class MergeResultListener implements MergeCallback {
	final MMSEditorActivity activity;

	@Override
	public final void onStart() {
	}

	MergeResultListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onFinish(Boolean flag, String s) {
		if (flag)
			activity.showPreviewGif(s);
		else
			return;
	}
}
