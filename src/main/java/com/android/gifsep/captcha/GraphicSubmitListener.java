/*
 * Rejects an empty code with a toast on submit. Otherwise it disables cancel, submit and refresh
 * and starts GraphicVerifyTask, which re-enables all three when it finishes.
 */
package com.android.gifsep.captcha;

import android.view.View;
import android.widget.Toast;

final class GraphicSubmitListener implements View.OnClickListener {
    final GraphicCaptchaDialog dialog;

    GraphicSubmitListener(GraphicCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.codeInput.getText().toString().equals("")) {
            Toast.makeText(this.dialog.context, "操作失败，请重新输入！", Toast.LENGTH_SHORT).show();
            return;
        }
        this.dialog.cancelButton.setClickable(false);
        this.dialog.sureButton.setClickable(false);
        this.dialog.refreshText.setClickable(false);
        new GraphicVerifyTask(this.dialog).execute(new String[0]);
    }
}
