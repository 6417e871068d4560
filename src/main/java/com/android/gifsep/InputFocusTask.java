/*
 * Moves focus to the subject editor, then toggles the soft keyboard for it.
 */
package com.android.gifsep;

final class InputFocusTask implements Runnable {

	final MMSEditorActivity activity;

	InputFocusTask(MMSEditorActivity mmseditoractivity) {
		activity = mmseditoractivity;
	}

	@Override
	public final void run() {
		activity.subjectEdit.requestFocus();
		activity.toggleKeyboard();
	}
}
