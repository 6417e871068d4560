/*
 * Checks the email field when it loses focus, then updates the shared error tip, the field's error
 * icon and its text colour.
 */
package com.melvenia.loginlib.ui;

import android.text.TextUtils;
import android.view.View;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.util.Utils;

class UserFocusListener implements View.OnFocusChangeListener {

    final GetbackEmailPwdFragment fragment;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Spaces are cleaned on every focus change, gained or lost, before the text is read.
        Utils.cleanEditTextSpace(fragment.mEdtUser);
        String user = fragment.mEdtUser.getText().toString();
        // Checks run only on focus loss. An empty field shows the empty-user tip; an invalid
        // address shows the invalid-email tip and turns the text the tip colour; a valid one
        // clears the tip and restores the normal colour.
        if (!hasFocus) {
            if (TextUtils.isEmpty(user)) {
                fragment.showErrTip(R.string.dm_toast_user_empty);
                fragment.setEditErr(0, true);
            } else if (!Utils.checkEmailAddress(user)) {
                fragment.showErrTip(R.string.dm_toast_email_invaild);
                fragment.setEditErr(0, true);
                fragment.mEdtUser.setTextColor(fragment.getResources().getColor(R.color.dm_tip_color));
            } else {
                fragment.cleanErrTip();
                fragment.setEditErr(0, false);
                fragment.mEdtUser.setTextColor(fragment.getResources().getColor(R.color.dm_edittext_color));
            }
        }
    }

    UserFocusListener(GetbackEmailPwdFragment fragment) {
        this.fragment = fragment;
    }

}
