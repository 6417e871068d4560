/*
 * Login listener created by PlayWork.authContent for paid content when no user is logged in. A
 * successful login restarts authorization through PlayHelper.startAuth, but only while the work is
 * still current; a failed login is reported as an error.
 */
package com.melvenia.business.plugin;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

/**
 * @brief 登陆回调
 */
class LoginActionCallback implements IAction<Object, Object> {

    // 父亲的引用
    final PlayWork work;

    LoginActionCallback(PlayWork work) {
        this.work = work;
    }

    @Override
    public int getActionId() {
        return 0;
    }

    @Override
    public void action(Object data) {
        if (work.checkCurrentWork()
                ) {
            work.helper.startAuth(work.request, work.contentInfo);
        }
    }

    @Override
    public void actionBack(ResponseBean<Object> response) {
        // A message of exactly "cancel" maps to LoginCancel; any other message, null included,
        // maps to LoginFailed.
        work.invokeError(work.request,
                "cancel".equals(response.message) ? PlayHelper$PlayCallback$Error.LoginCancel
                        : PlayHelper$PlayCallback$Error.LoginFailed,
                response.message);
    }
}
