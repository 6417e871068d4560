/*
 * An EditText that remembers the last TextWatcher added and takes it off around each setText call,
 * so text set in code does not fire that watcher while typed text does. Watchers added before the
 * last one are not tracked and still fire on setText.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class NoWatchEditText extends EditText {

    private TextWatcher mTextWatcher;

    public NoWatchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoWatchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoWatchEditText(Context context) {
        super(context);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        // Only the most recent watcher is remembered; adding another replaces it here.
        mTextWatcher = watcher;
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        super.removeTextChangedListener(watcher);
        if(watcher == mTextWatcher){
            mTextWatcher = null;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(mTextWatcher != null){
            // The parent class's remove is called directly so that mTextWatcher keeps the watcher
            // to add back after the text is set.
            super.removeTextChangedListener(mTextWatcher);
        }
        super.setText(text, type);
        if(mTextWatcher != null){
            super.addTextChangedListener(mTextWatcher);
        }
    }
}
