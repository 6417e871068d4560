package com.brinevik.framwork;

import android.view.View;

/**
 * "Log in now" on the login-needed panel: starts the action the panel stood in for; the screen
 * registers that action behind the login proxy, which asks for the login first.
 */
final class LoginClickListener implements View.OnClickListener {
    private final BaseView baseView;
    private final int actionId;
    private final Object param;

    LoginClickListener(BaseView baseView, int actionId, Object param) {
        this.baseView = baseView;
        this.actionId = actionId;
        this.param = param;
    }

    @Override
    public void onClick(View v) {
        baseView.iCallBack.viewAction(actionId, param);
    }
}
