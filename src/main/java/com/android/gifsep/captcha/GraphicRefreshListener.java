/*
 * Makes a new GraphicRefreshTask on every click of the refresh link, since an AsyncTask instance
 * can execute only once.
 */
package com.android.gifsep.captcha;

import android.view.View;

final class GraphicRefreshListener implements View.OnClickListener {
    final GraphicCaptchaDialog dialog;

    GraphicRefreshListener(GraphicCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        new GraphicRefreshTask(this.dialog).execute(new String[0]);
    }
}
