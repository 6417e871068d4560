/*
 * Inserts text at the cursor of an EditText, doing nothing when the text is null.
 */
package com.android.gifsep.util.text;

import android.text.Editable;
import android.widget.EditText;

public final class TextInsertUtil {
	
	public static void insertText(EditText editView, CharSequence text) {
		if (text != null) {
			Editable txtText = editView.getText();
			// The view needs a cursor, because getSelectionStart() returns -1 without one and
			// Editable.insert rejects a negative index. With a selection active, text goes in at
			// its start without replacing it.
			int index = editView.getSelectionStart();
			txtText.insert(index, text);
		}
	}
}
