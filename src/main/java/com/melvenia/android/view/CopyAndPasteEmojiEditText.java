/*
 * Edit field that intercepts the paste context-menu action and inserts the clipboard text after
 * passing it through EmojiUtil.replaceStrInText. Copy, cut, select-all and other actions go to the
 * standard EditText handling.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melvenia.common.util.EmojiUtil;

/**
 * EditText that converts emoji text when pasting from the clipboard.
 */
public class CopyAndPasteEmojiEditText extends EditText {


	protected static final int ID_COPY = android.R.id.copy;
	protected static final int ID_CUT = android.R.id.cut;
	protected static final int ID_PASTE = android.R.id.paste;
	protected static final int ID_SELECT_ALL = android.R.id.selectAll;
	private Context mContext;
	private ClipboardManager clipboardManager;
	private CharSequence mText;
	public CopyAndPasteEmojiEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CopyAndPasteEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public CopyAndPasteEmojiEditText(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		// The clipboard is read for every context-menu action, not only paste, through the legacy
		// android.text.ClipboardManager. getText() may return null when the clipboard holds no
		// text.
		clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		mText = clipboardManager.getText();
		boolean consumed;
		switch (id) {
		case android.R.id.paste:
			paste(mText);
			// Paste is always reported as consumed and super never sees it, so the built-in paste
			// never runs.
			consumed = true;
			break;
		default:
			consumed = super.onTextContextMenuItem(id);
			break;
		}
		return consumed;
	}
	/**
	 * A null clipboard inserts nothing. The converted text replaces the selected range, or goes in
	 * at the cursor when nothing is selected.
	 */
	private void paste(CharSequence mText){
		if(mText != null){
			EmojiUtil emojiUtil  = new EmojiUtil(mContext);
			// Start can exceed end after a backward selection; for example, start 7 and end 3
			// replace the range 3 to 7.
			int start = getSelectionStart(), end = getSelectionEnd();
			getText().replace(Math.min(start, end), Math.max(start, end), emojiUtil.replaceStrInText(mText));
		}
	}

	@Override
	protected boolean getDefaultEditable() {
		return super.getDefaultEditable();
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return super.getDefaultMovementMethod();
	}
	
	
}
