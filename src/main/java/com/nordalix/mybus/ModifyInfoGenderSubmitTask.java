/*
 * Runnable that submits an edited profile. It reads the gender radio group, codes male as "1" and
 * anything else as "2", and passes the values to submitUserInfo together with the activity's
 * message handler.
 */
package com.nordalix.mybus;

final class ModifyInfoGenderSubmitTask implements Runnable {
    final ModifyPersonalInfoActivity activity;
    private final String phone;
    private final String userName;
    private final String nickName;
    
    ModifyInfoGenderSubmitTask(ModifyPersonalInfoActivity activity, String phone, String userName,
            String nickName) {
        this.activity = activity;
        this.phone = phone;
        this.userName = userName;
        this.nickName = nickName;
    }
    
    @Override
    public final void run() {
        String sex = "";
        // When no button is checked the id is -1, which also falls through to "2".
        if (this.activity.sexGroup.getCheckedRadioButtonId() == R.id.me_sex_male) {
            sex = "1";
        } else {
            sex = "2";
        }

        // The outcome is delivered later as a message to messageHandler, not returned here.
        ModifyPersonalInfoActivity.submitUserInfo(this.activity, phone, userName, nickName, sex,
                this.activity.messageHandler);
    }
}
