package com.brinevik.android;

import com.melvenia.android.model.logic.UserMainBll;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.view.LoginView;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * The comic account's login screen (LoginView): password login, SMS login or quick register
 * through LoginProxyAction, which closes this screen once signed in; links to register and reset
 * the password. Extras: relogin, phoneOnly.
 */
public class LoginActivity extends BaseActivity {

    /** The account typed last, shared with the register and reset screens. */
    public static String sPhoneNumber = "";
    /** A tip for the login screen left by another screen (the reset by email). */
    public static String sTips;

    @Override
    protected BaseView getBaseView() {
        return new LoginView(this, this, false);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new UserMainBll(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(LoginProxyAction.getInstance().getActivityAction(ActivityConstants.ACTION_OTHER, this,
                new LoginResultAction(this), 0, null, 0));
        register(new LoginDefaultAction(this));
        register(new NoticeSettingAction(this));
    }

    @Override
    protected String getActivityName() {
        return "login";
    }
}
