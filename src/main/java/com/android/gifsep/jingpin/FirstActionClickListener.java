/*
 * Forwards every click on its view to the OnLoadListener it was built with, whichever view was
 * clicked.
 */
package com.android.gifsep.jingpin;

import android.view.View;

import com.android.gifsep.adapter.OnLoadListener;

final class FirstActionClickListener implements View.OnClickListener {
    FirstActionClickListener(LoadingStateView LoadingStateView, OnLoadListener onLoadListener) {
        super();
        owner = LoadingStateView;
        this.callback = onLoadListener;
    }

    final LoadingStateView owner;

    @Override
    public final void onClick(View view) {
        callback.onLoad();
    }

    private final OnLoadListener callback;
    
}
