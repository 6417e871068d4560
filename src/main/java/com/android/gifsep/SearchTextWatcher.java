package com.android.gifsep;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final MMSEditorActivity activity;
    
    SearchTextWatcher(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * New non-empty text that differs from pendingHint cancels hideTimer and goes to access$5200;
     * repeated or empty text does nothing. pendingHint must be non-null.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if(s != null) {
            this.activity.savedText1 = s.toString();
            if(this.activity.savedText1 != null && !this.activity.savedText1.equals("") && !this.activity.pendingHint.equals(this.activity.savedText1)) {
                if(this.activity.hideTimer != null) {
                    this.activity.hideTimer.cancel();
                    this.activity.hideTimer = null;
                }

                this.activity.pendingHint = this.activity.savedText1;
                MMSEditorActivity.access$5200(this.activity, this.activity.pendingHint);
            }
        }

    }
}
