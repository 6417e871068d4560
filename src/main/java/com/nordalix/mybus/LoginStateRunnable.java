/*
 * Acts on UpdateChecker.status. At 0 it enters the main screen once the splash is done. At 3 it
 * installs the APK if it is ready; otherwise it closes the dialog, resets the status to 0 and
 * reposts startRunnable. At 4 it resets and reposts. At -1 it exits, and at -4 it shows a fixed
 * alert. Other values do nothing.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.utils.UpdateChecker;

final class LoginStateRunnable implements Runnable {
   final LoginActivity activity;

    LoginStateRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
      if ( UpdateChecker.status == 0 ) {
         if ( activity.splashDone ) {
            activity.enterMainScreen(null);
         }
      } else if ( UpdateChecker.status == 3 ) {
         if ( activity.updateChecker.isApkReady() ) {
            activity.updateChecker.dismissProgress();
            activity.updateChecker.installApk();
         } else {
            activity.updateChecker.dismissDialog();
            UpdateChecker.status = 0;
            activity.handler.post(activity.startRunnable); 
         }
      } else if ( UpdateChecker.status == 4 ) {
         UpdateChecker.status = 0;
         activity.handler.post(activity.startRunnable); 
      } else if ( UpdateChecker.status == -1 ) {
         LoginActivity.exitApp();
      } else if ( UpdateChecker.status == -4 ) {
         LoginActivity.showAlertDialog(activity, activity, "提示", "由于网络原因，程序更新失败！");
      }
    }
}
