package com.brinevik.android;

import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseView;

/**
 * The service agreement (AgreementView), opened from the register screens.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected BaseView getBaseView() {
        return new AgreementView(this, this);
    }

    @Override
    protected String getActivityName() {
        return "agreement";
    }
}
