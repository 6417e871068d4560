/*
 * Registration screen whose content comes from RegisterView; finish also hides the soft keyboard
 * and replaces the exit transition with a slide-out animation and no enter animation.
 */
package com.brinevik.android;

import com.melvenia.android.view.RegisterView;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.BaseTabFragmentActivity;

public class RegisterActivity extends BaseTabFragmentActivity {

    @Override
    protected BaseTabFragmentActivity.BaseTabFragmentView getBaseView() {
        return new RegisterView(this, this);
    }

    @Override
    protected String getActivityName() {
        return "register";
    }
    
    @Override
    public void finish(){
        super.finish();
        AppUtil.hideIme(this);
        // This has to follow finish so that the animation applies to this closing transition.
        overridePendingTransition(0, R.anim.slide_out_left_to_right);
    }

}
