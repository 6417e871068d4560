/*
 * Account entry click on the More screen. It sends an account-management text query, then opens
 * registration when no phone id is set, or otherwise shows the account options dialog.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.RequestSender;

final class MoreAccountClickListener implements View.OnClickListener {
    final MoreActivity activity;
    
    MoreAccountClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        new RequestSender().sendQueryByText("帐号管理");
        RegisterActivity.isSupported();
        // The phone id check decides between the two paths, so a logged-out user never sees the
        // account dialog.
        if (!HttpRequestTask.isPhoneIdSet()) {
            AppUtil2.openRegister(this.activity);
        } else {
            MoreActivity.showAccountDialog(this.activity);
        }
    }
}
