/*
 * Runnable that requests an SMS verification code for the phone given at construction and routes
 * the reply to the activity's message handler.
 */
package com.nordalix.mybus;

final class ModifyPhoneSubmitTask implements Runnable {
    final ModifyPersonalInfoActivity activity;
    private final String phone;
    
    ModifyPhoneSubmitTask(ModifyPersonalInfoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    @Override
    public final void run() {
        ModifyPersonalInfoActivity.fetchVerifyCode(this.phone, this.activity.messageHandler);
    }
}
