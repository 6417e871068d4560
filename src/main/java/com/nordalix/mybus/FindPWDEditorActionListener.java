/*
 * Keyboard action handler that starts the password change when the editor reports action code 0,
 * EditorInfo.IME_NULL, as sent for the Enter key.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

final class FindPWDEditorActionListener implements TextView.OnEditorActionListener {
    final FindPWDActivity activity;

    FindPWDEditorActionListener(FindPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 0) {
            activity.changePassword();
        }
        // Returning false lets the editor's default handling go on.
        return false;
    }
}
