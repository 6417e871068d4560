/*
 * Click handler that branches on whether a phone id is set.
 */
package com.nordalix.mybus;

import android.view.View;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.network.HttpRequestTask;

final class LoginCheckClickListener implements View.OnClickListener {
    final MainTabHostActivity activity;

    LoginCheckClickListener(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // With an id, dataflow is disabled first and then the busy dialog is shown with that id
        // and the city code; without one, the user goes to registration.
        if (HttpRequestTask.isPhoneIdSet()) {
            MainTabHostActivity.disableDataflow(activity);
            MainTabHostActivity.showBusyDialog(activity, HttpRequestTask.getPhoneId(), AppUtil2.cityCode);
        }
        else {
            AppUtil2.openRegister(activity);
        }
    }
}
