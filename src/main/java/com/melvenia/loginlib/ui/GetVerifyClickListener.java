/*
 * Click handler that asks the fragment for a new image captcha; getVerifyCode ignores the click
 * while a fetch is already running.
 */
package com.melvenia.loginlib.ui;

import android.view.View;

class GetVerifyClickListener implements View.OnClickListener {

    final GetbackEmailPwdFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.getVerifyCode();
    }

    GetVerifyClickListener(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
