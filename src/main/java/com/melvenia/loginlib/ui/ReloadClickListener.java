/*
 * Reload click on the captcha image after a failed fetch.
 */
package com.melvenia.loginlib.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final GetbackEmailPwdFragment fragment;

    @Override
    public void onClick(View view) {
        // The listener is removed first, so taps during loading do nothing. Clearing the image
        // leaves it blank until onVerifyGet sets a new captcha or the reload image again.
        fragment.mImgVerification.setOnClickListener(null);
        fragment.getVerifyCode();
        fragment.mImgVerification.setImageResource(0);
    }

    ReloadClickListener(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
