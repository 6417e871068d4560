/*
 * Checks the SMS code before sending it: empty input and any length other than six each get their
 * own toast. Only a code of exactly six characters disables cancel and submit and starts
 * MmsVerifyTask. Length counts characters, so "12ab56" also passes.
 */
package com.android.gifsep.captcha;

import android.view.View;
import android.widget.Toast;

final class MmsSubmitListener implements View.OnClickListener {
    final MmsCaptchaDialog dialog;

    MmsSubmitListener(MmsCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.codeInput.getText().toString().equals("")) {
            Toast.makeText(this.dialog.context, "操作失败，请输入验证码！", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.codeInput.getText().toString().length() != 6) {
            Toast.makeText(this.dialog.context, "操作失败，请输入6位验证码！", Toast.LENGTH_SHORT).show();
        } else if (this.dialog.codeInput.getText().toString().length() == 6) {
            this.dialog.cancelButton.setClickable(false);
            this.dialog.sureButton.setClickable(false);
            new MmsVerifyTask(this.dialog).execute(new String[0]);
        }
    }
}
