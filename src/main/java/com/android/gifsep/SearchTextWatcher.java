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
     * New non-empty text that differs from savedFrame cancels the timer and goes to scheduleTextTask;
     * repeated or empty text does nothing. savedFrame must be non-null.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        if(s != null) {
            this.activity.savedText = s.toString();
            if(this.activity.savedText != null && !this.activity.savedText.equals("") && !this.activity.savedFrame.equals(this.activity.savedText)) {
                if(this.activity.timer != null) {
                    this.activity.timer.cancel();
                    this.activity.timer = null;
                }

                this.activity.savedFrame = this.activity.savedText;
                this.activity.scheduleTextTask(this.activity.savedFrame);
            }
        }

    }
}
