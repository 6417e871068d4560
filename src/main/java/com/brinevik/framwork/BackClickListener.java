package com.brinevik.framwork;

import android.view.View;

/**
 * The title bar's back arrow: closes the screen of the view.
 */
final class BackClickListener implements View.OnClickListener {
    private final BaseView baseView;

    BackClickListener(BaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void onClick(View v) {
        baseView.getActivity().finish();
    }
}
