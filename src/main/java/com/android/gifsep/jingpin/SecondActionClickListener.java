/*
 * Calls onLoad on the OnLoadListener given at construction for every click, whatever view was
 * clicked, behaving exactly like FirstActionClickListener.
 */
package com.android.gifsep.jingpin;

import android.view.View;

import com.android.gifsep.adapter.OnLoadListener;

final class SecondActionClickListener implements View.OnClickListener {
    final LoadingStateView owner;
  
    SecondActionClickListener(LoadingStateView LoadingStateView, OnLoadListener onLoadListener) {
        super();
        owner = LoadingStateView;
        this.callback = onLoadListener;
    }

    @Override
    public final void onClick(View view) {
        callback.onLoad();
    }

    private final OnLoadListener callback;
}
