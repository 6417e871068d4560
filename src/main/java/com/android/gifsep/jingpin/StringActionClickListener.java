/*
 * On every click, passes the string fixed at construction to OnSelectListener.onSelect. One
 * listener type can thus serve several views, each selecting a different value.
 */
package com.android.gifsep.jingpin;

import android.view.View;

import com.android.gifsep.adapter.OnSelectListener;

final class StringActionClickListener implements View.OnClickListener {
    StringActionClickListener(LoadingStateView LoadingStateView, OnSelectListener onSelectListener,
                              String s) {
        super();
        owner = LoadingStateView;
        this.callback = onSelectListener;
        this.value = s;
    }

    final LoadingStateView owner;

    @Override
    public final void onClick(View view) {
        callback.onSelect(value);
    }

    private final OnSelectListener callback;
    private final String value;
    
}
