/*
 * Binds ActivityConstants.ACTION_SEND_ACTIVATION_EMAIL on the login screen to
 * BaseActivity.ActionDefault and overrides nothing, so both its request and result steps come from
 * the base class.
 */
package com.brinevik.android;

import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.BaseActivity;

final class LoginDefaultAction extends BaseActivity.ActionDefault {
    public LoginDefaultAction(LoginActivity context) {
        // Action 10044 uses the default behaviour of BaseActivity.ActionDefault.
        super(context, ActivityConstants.ACTION_SEND_ACTIVATION_EMAIL);
        this.activity = context;
    }

    private final LoginActivity activity;
}
