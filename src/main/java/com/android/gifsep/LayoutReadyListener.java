/*
 * One-shot layout callback: once the GIF view has been laid out, it unregisters itself so later
 * passes skip this, applies the text properties at the view's width and height, then sets up the
 * drag area.
 */
package com.android.gifsep;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MMSEditorActivity activity;

	LayoutReadyListener(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void onGlobalLayout() {
		activity.contentGifView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.applyTextProperty(activity.textProperty, activity.contentGifView.getWidth(), activity.contentGifView.getHeight());
		activity.initDragArea();
	}
}
