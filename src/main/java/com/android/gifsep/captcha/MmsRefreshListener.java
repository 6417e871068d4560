package com.android.gifsep.captcha;

import android.view.View;

/**
 * Starts a background request for a new code on each click.
 */
final class MmsRefreshListener implements View.OnClickListener {
    final MmsCaptchaDialog dialog;

    MmsRefreshListener(MmsCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new MmsRefreshTask(this.dialog).execute(new String[0]);
    }
}
