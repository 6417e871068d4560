/*
 * Carries a comment through the login action proxy. action starts CommentSubmitTask with the
 * comment text, and actionBack closes the comment dialog only when the returned message is exactly
 * cancel.
 */
package com.brinevik.plugin.view;

import android.text.TextUtils;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

final class CommentLoginAction implements IAction<Object, Object> {
    private final String comment;
    final CommentSubmitClickListener submitListener;

    CommentLoginAction(CommentSubmitClickListener commentSubmitClickListener, String comment) {
        this.submitListener = commentSubmitClickListener;
        this.comment = comment;
    }

    @Override // com.brinevik.framwork.IAction
    public final void action(Object obj) {
        new CommentSubmitTask(this.submitListener.dialog, this.comment).execute(new Void[0]);
    }

    @Override // com.brinevik.framwork.IAction
    public final void actionBack(ResponseBean<Object> responseBean) {
        // An empty or null message, or any other text, leaves the dialog open.
        if (TextUtils.isEmpty(responseBean.message) || !responseBean.message.equals("cancel")) {
            return;
        }
        this.submitListener.dialog.dismiss();
    }

    @Override
    public final int getActionId() {
        return 0;
    }
}
