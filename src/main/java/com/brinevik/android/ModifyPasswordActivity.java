package com.brinevik.android;

import com.melvenia.android.model.logic.MyAccountLogic;
import com.melvenia.android.view.ModifyPasswordView;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;

/**
 * Changes the password of the signed-in account (action 10096); opened after a quick register
 * with the password it was given in the extra user_password.
 */
public class ModifyPasswordActivity extends BaseActivity {

    @Override
    protected BaseView getBaseView() {
        return new ModifyPasswordView(this, this);
    }

    @Override
    protected BaseLogic getBaseLogic() {
        return new MyAccountLogic(this);
    }

    @Override
    protected void setUpViewAction() {
        super.setUpViewAction();
        register(new ModifyPasswordAction(this));
    }

    @Override
    public void finish() {
        super.finish();
        AppUtil.hideIme(this);
    }

    @Override
    protected String getActivityName() {
        return "modifypwd";
    }
}
