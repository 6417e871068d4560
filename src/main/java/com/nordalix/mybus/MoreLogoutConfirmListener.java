/*
 * Logout confirmation listener. It blanks the HttpRequestTask login fields and saves them,
 * refreshes the More views, then broadcasts a collection reset and a user-id change.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.network.HttpRequestTask;

final class MoreLogoutConfirmListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;
    
    MoreLogoutConfirmListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HttpRequestTask.phoneId = HttpRequestTask.unsetPhoneId;
        HttpRequestTask.extraPhoneInfo = "";
        HttpRequestTask.pushToken = "";
        HttpRequestTask.mobileNumber = "";
        // The values are saved before refreshViews and the broadcasts, so all of them run against
        // the cleared login state.
        ParamStore.saveParams(this.activity);
        
        this.activity.refreshViews();
        
        new BroadcastSender(this.activity).broadcast(AppUtil2.resetCollectionAction);
        // The index is reset between the two broadcasts, so the second one goes out after it is 0.
        AdviceActivity.defaultIndex = 0;
        new BroadcastSender(this.activity).broadcast(AppUtil2.userIdObtainedAction);
    }
}
