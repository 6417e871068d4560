/*
 * Submits the advice form when the editor action id is IME_NULL, the id a hardware Enter key
 * produces.
 */
package com.nordalix.mybus;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class AdviceEditorActionListener implements TextView.OnEditorActionListener {
   final AdviceActivity activity;

    AdviceEditorActionListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every action id, handled or not, returns false, so the editor also runs its own default
		// handling.
		if(actionId == EditorInfo.IME_NULL) {
              AdviceActivity.submitAdvice(activity);
			return false;
		} 
		return false;
	}
}
