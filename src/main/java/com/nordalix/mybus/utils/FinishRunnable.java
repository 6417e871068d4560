/*
 * Completes an update check for UpdateChecker. It sets the shared status code and marks the check
 * as done. Unless the check is silent, it posts the progress and result runnables to the checker's
 * handler. It always broadcasts newTipCheckedAction. Status starts at 0, or -4 for a forced check.
 * When an update is reported, status becomes 3 if the server's version code is higher than the
 * installed one and 4 otherwise. A failed network check sets 6 last, overriding every other value.
 */
package com.nordalix.mybus.utils;

import android.content.Intent;

import com.nordalix.mybus.defines.AppUtil2;

public final class FinishRunnable implements Runnable {
    final UpdateChecker updater;

    public FinishRunnable(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public final void run() {
        UpdateChecker.status = 0;
        boolean needUpdate = false;
        if(this.updater.forced) {
            UpdateChecker.status = -4;
        }

        boolean isNeedUpdate = this.updater.isNeedUpdate();
        UpdateChecker.checked = true;
        if(isNeedUpdate) {
            int versionCode = UpdateChecker.getVersionCode(this.updater.context);
            String versionString = UpdateChecker.getVersionName(this.updater.context);
            if(UpdateChecker.latestVersionCode > versionCode) {
                // needUpdate is still false here, so this line and the enableSound assignment
                // below clear both flags, which makes StatusChecker.isNotReady return true.
                AppUtil2.enableVibrate = needUpdate;
                UpdateChecker.status = 3;
            }
            else {
                UpdateChecker.status = 4;
            }

            if(!versionString.equals(UpdateChecker.latestVersion)) {
                AppUtil2.enableSound = needUpdate;
            }
        }

        if(!this.updater.networkOk) {
            UpdateChecker.status = 6;
        }

        if(!this.updater.silent) {
            this.updater.handler.post(this.updater.progressRunnable);
            this.updater.handler.post(this.updater.resultRunnable);
        }

        Intent broadcast = new Intent(AppUtil2.newTipCheckedAction);
        this.updater.context.sendBroadcast(broadcast);
        return;
    }
}
