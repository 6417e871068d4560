/*
 * Hides the soft keyboard for editor.subjectEdit when the Enter key is seen. It returns false, so
 * the event still reaches the view. The action is not checked, so both key down and key up run the
 * hide.
 */
package com.android.gifsep;

import android.view.KeyEvent;
import android.view.View;

import com.android.gifsep.util.DeviceInfo;

final class LongEditorEnterKeyListener implements android.view.View.OnKeyListener {
    final MMSEditorActivityLong editor;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent) {
        if(i == KeyEvent.KEYCODE_ENTER) {
        	DeviceInfo.hideSoftInput(editor, editor.subjectEdit);
        }
        return false;
    }

    LongEditorEnterKeyListener(MMSEditorActivityLong mmseditoractivitylong) {
        editor = mmseditoractivitylong;
    }
}
