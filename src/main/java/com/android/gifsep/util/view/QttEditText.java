/*
 * Custom EditText that takes over copy, cut and paste from the text context menu; every other menu
 * id goes to EditText. Copy and cut put the selection on the clipboard through the text-only
 * ClipboardManager, or the whole text when nothing is selected. Paste reads the clipboard unless
 * clipboardText already holds non-blank text. It then removes any selection and inserts the text
 * through TextInsertUtil.
 */
package com.android.gifsep.util.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

import com.android.gifsep.util.text.TextInsertUtil;

public class QttEditText extends EditText {

	/***
	 * 剪切板内容
	 * 
	 */
	private String clipboardText;

	/***
	 * 选中的文字内容
	 */
	private CharSequence selectedText;

	public QttEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed = true;
		switch (id) {
		case android.R.id.copy:
			int st = getSelectionStart();
			int ed = getSelectionEnd();
			// An empty selection (start equal to end) copies the whole text, not an empty string.
			if (st == ed) {
				this.selectedText = this.getText();
			} else {
				// When text is selected backwards the start index is past the end; swapping keeps
				// subSequence from throwing on reversed bounds.
				if (st > ed) {
					int temp = st;
					st = ed;
					ed = temp;
				}
				this.selectedText = this.getText().subSequence(st, ed);
			}
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			clip.setText(this.selectedText);
			break;
		case android.R.id.cut:
			st = getSelectionStart();
			ed = getSelectionEnd();
			if (st == ed) {
				this.selectedText = this.getText();
			} else {
				/*** 选中换选 */
				if (st > ed) {
					/*** 正向选中 */
					int temp = st;
					st = ed;
					ed = temp;
				}
				this.selectedText = this.getText().subSequence(st, ed);
			}
			// The captured text is kept before the base cut runs, and the clipboard is written
			// afterwards from that copy.
			super.onTextContextMenuItem(id);
			ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(this.selectedText);
			break;
		case android.R.id.paste:
			// Text already in clipboardText that is not blank is pasted as it is; otherwise the
			// system clipboard is read, and if it has no text the paste does nothing but still
			// reports the item as consumed.
			if (clipboardText == null || clipboardText.trim().length() == 0) {
				ClipboardManager clip2 = (ClipboardManager) getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
				CharSequence clipContent = clip2.getText();
				if (clipContent == null) {
					break;
				}
				clipboardText = clipContent.toString();
			}
			int ps = getSelectionStart();
			int pe = getSelectionEnd();
			if (ps != pe) {
				// Min and max allow for a backwards selection, so the selected range is replaced
				// rather than inserted beside.
				getText().delete(Math.min(ps, pe), Math.max(ps, pe));
			}
			TextInsertUtil.insertText(this, clipboardText);
			// Cleared after each paste so the next paste reads the clipboard again.
			clipboardText = null;
			break;
		default:
			consumed = super.onTextContextMenuItem(id);
			break;
		}
		return consumed;
	}
}
