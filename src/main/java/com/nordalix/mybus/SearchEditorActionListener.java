package com.nordalix.mybus;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Starts a search from the keyboard action.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ZhanZhanParamActivity activity;

    SearchEditorActionListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Keyboard actions and the Enter key-down (action id 0) start a search, and the customBus
        // flag picks which search path runs.
        if(actionId != 0 || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if(!ZhanZhanParamActivity.customBus) {
                this.activity.searchMode = 0;
                ZhanZhanParamActivity.startDefaultSearch(this.activity);
            }
            else {
                this.activity.searchMode = 3;
                this.activity.submitTimedRequest();
            }
        }
        // Returns false so the editor keeps its default action handling.
        return false;
    }
}
