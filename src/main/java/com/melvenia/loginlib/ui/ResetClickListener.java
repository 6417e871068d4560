/*
 * Click handler for the confirm button; it runs the fragment's checks and, if they pass, starts
 * the reset request.
 */
package com.melvenia.loginlib.ui;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final GetbackEmailPwdFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.resetPwd();
    }

    ResetClickListener(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
