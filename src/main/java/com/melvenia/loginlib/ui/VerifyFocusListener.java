/*
 * Checks the captcha field when it loses focus, only for emptiness; whether the code is right is
 * left to resetPwd.
 */
package com.melvenia.loginlib.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenia.loginlib.R;

class VerifyFocusListener implements View.OnFocusChangeListener {

    final GetbackEmailPwdFragment fragment;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String vfCode = fragment.mEdtVerify.getText().toString();
        if (!hasFocus) {
            if (TextUtils.isEmpty(vfCode)) {
                fragment.showErrTip(R.string.dm_toast_verifycode_empty);
                fragment.setEditErr(3, true);
            } else {
                // This hides the shared tip even when it was showing an email error from the other
                // field.
                fragment.cleanErrTip();
                fragment.setEditErr(3, false);
                fragment.mEdtVerify.setTextColor(fragment.getResources().getColor(R.color.dm_edittext_color));
            }
        }
    }

    VerifyFocusListener(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
