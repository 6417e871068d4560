/*
 * Moves focus to the text-frame editor, then toggles the soft keyboard for it.
 */
package com.android.gifsep;

final class SecondInputFocusTask implements Runnable {

	final MMSEditorActivity activity;

	SecondInputFocusTask(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void run() {
		activity.textFrameEdit.requestFocus();
		activity.toggleKeyboard();
	}
}
