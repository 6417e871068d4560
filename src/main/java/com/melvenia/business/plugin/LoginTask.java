/*
 * Runnable that PlayWork.authContent posts to the main thread when paid content needs a logged-in
 * user. If the activity is alive and the request is still current, it creates a login action with
 * LoginActionCallback as its listener and triggers it.
 */
package com.melvenia.business.plugin;

import android.app.Activity;

import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.brinevik.framwork.IAction;

/**
 * @brief 登陆
 */
class LoginTask implements Runnable {

    // 父亲的引用
    final PlayWork work;
    // 登陆回调
    private final IAction loginAction;

    LoginTask(PlayWork work, IAction loginAction) {
        this.work = work;
        this.loginAction = loginAction;
    }

    @Override
    public void run() {

        Activity activity = work.helper.getActivity();
        if (work.checkCurrentWork()
                ) {
            LoginActionProxyFactory.createLoginAction(activity, null, this.loginAction)
                    .action(ViewActionParam.getInstance(null, false));
        }
    }
}
