/*
 * A TextWatcher whose three callbacks do nothing, so attaching it leaves the text and the other
 * listeners untouched; it only holds the activity it was built with.
 */
package com.android.gifsep;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

/** 空操作 TextWatcher */
final class NoOpTextWatcher implements TextWatcher {

    /** 所属 Activity */
    final Activity activity;

    NoOpTextWatcher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
