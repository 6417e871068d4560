/*
 * Caps contentEdit at lineLimit characters by cutting the text back inside onTextChanged and
 * sending a notice code to delayHandler.
 */
package com.android.gifsep;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

/** 文字输入限制监听器，超过 lineLimit 个字符时截断并提示 */
final class LimitTextWatcher implements TextWatcher {

    /** 所属 Activity */
    final MMSEditorActivityLong activity;

    private LimitTextWatcher(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    LimitTextWatcher(MMSEditorActivityLong activity, byte marker) {
        this(activity);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > activity.lineLimit) {
            // The watcher is detached around setText so that replacing the text does not call
            // onTextChanged again.
            activity.contentEdit.removeTextChangedListener(this);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Only the first lineLimit characters survive: with a limit of 10, an edit that makes
            // 14 keeps characters 0 to 9 and puts the cursor at 10.
            builder.append(s.subSequence(0, activity.lineLimit));
            activity.contentEdit.setText(builder);
            activity.contentEdit.setSelection(activity.lineLimit);
            activity.contentEdit.addTextChangedListener(this);
            // Code 55588 is the one LongEditorNoticeHandler shows as the full-input toast.
            activity.delayHandler.sendEmptyMessage(55588);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
