/*
 * Does startup work: loads local route names, broadcasts that routes are ready, then builds a
 * route version check request and posts updateStart to the UI handler.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ContactForm;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.UpdateChecker;

final class StartupInitTask implements Runnable {
    final MainTabHostActivity activity;

    StartupInitTask(final MainTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // A failure to load is ignored, so the broadcast is sent either way.
            AppUtil2.loadRouteNames(activity);
        } catch (Exception ex) {
        }
        new BroadcastSender(activity).broadcast(AppUtil2.getAllRoutesOkAction);
        System.out.println("已经先行初始化了本地线路数据");
        ContactForm versionForm = new ContactForm();
        // The form names the bound phoneId, or secondaryPhoneId otherwise, and carries the app
        // version code and the route version, which defaults to 0.0 when none is stored.
        if (HttpRequestTask.isPhoneIdBound()) {
            versionForm.setName(HttpRequestTask.phoneId);
        }
        else {
            versionForm.setName(HttpRequestTask.secondaryPhoneId);
        }
        versionForm.setPhone("000000");
        versionForm.setAddress(String.valueOf(UpdateChecker.getVersionCode(activity)));
        activity.lineVersion = AppUtil2.getRouteVersion(activity);
        if (activity.lineVersion == null) {
            activity.lineVersion = "0.0";
        }
        versionForm.setRemark(activity.lineVersion);
        // requestTask is assigned before updateStart is posted, because UpdateStartTask reads
        // activity.requestTask when it runs.
        activity.requestTask = new HttpRequestTask(AppUtil2.appPackage,
                141, versionForm, activity);
        activity.uiHandler.post(activity.updateStart);
        System.out.println("发出线路版本检查指令");
    }
}
