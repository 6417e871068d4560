/*
 * Runs the password change for ModifyPasswordActivity. action starts the activity's logic
 * asynchronously under ActivityConstants.PASSWORD, and actionBack hands the result to the view
 * under the same id.
 */
package com.brinevik.android;

import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class ModifyPasswordAction extends ActionBase<Object, Object> {

    public ModifyPasswordAction(ModifyPasswordActivity context) {
        super(ActivityConstants.PASSWORD);
        this.activity = context;
    }

    private final ModifyPasswordActivity activity;

    @Override
    public final void action(final Object action) {
        final String[] param = (String[]) action;
        // A null or empty parameter array sends no request.
        if (null == param || param.length <= 0) {
            return;
        }
        activity.baseLogic.excuteAsync(getActionId(), (String[]) action);
    }

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {
        activity.baseView.response(getActionId(), bean);
    }
}
