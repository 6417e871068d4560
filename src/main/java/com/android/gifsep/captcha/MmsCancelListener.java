/*
 * Closes the SMS-code dialog and its parent, if any, on cancel. Unlike the image dialog's cancel,
 * it leaves the SendRequest flags alone.
 */
package com.android.gifsep.captcha;

import android.view.View;

final class MmsCancelListener implements View.OnClickListener {
    final MmsCaptchaDialog dialog;

    MmsCancelListener(MmsCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.parentDialog != null) {
            this.dialog.parentDialog.dismiss();
        }
        this.dialog.dismiss();
    }
}
