/*
 * Click handler for the loading dialog that cancels the running reset task, allowing interruption.
 */
package com.melvenia.loginlib.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final GetBackPwd task;

    @Override
    public void onClick(View view) {
        task.cancel(true);
    }

    CancelClickListener(GetBackPwd task) {
        this.task = task;
    }

}
