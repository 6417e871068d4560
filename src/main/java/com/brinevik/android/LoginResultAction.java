/*
 * Forwards a login result to the login view. action casts its argument to ResponseBean and passes
 * it on as response code 103, skipping the call while baseView is null; the action reports id 0,
 * and actionBack does nothing.
 */
package com.brinevik.android;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

final class LoginResultAction implements IAction<Object, Object> {
    public LoginResultAction(LoginActivity context) {
        this.activity = context;
    }

    private final LoginActivity activity;

    @Override
    public final int getActionId() {
        return 0;
    }

    @Override
    public final void action(final Object param) {
        if (activity.baseView != null) {
            activity.baseView.response(103, (ResponseBean) param);
        }
    }

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {

    }
}
