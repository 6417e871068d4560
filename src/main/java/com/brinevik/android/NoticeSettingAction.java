/*
 * Serves action id 104 on the login screen. action calls SharedPreferencesHelp.getIsReceviceNotice
 * and passes nothing on to the view or logic, and actionBack is empty.
 */
package com.brinevik.android;

import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

final class NoticeSettingAction implements IAction<Object, Object> {
    public NoticeSettingAction(LoginActivity context) {
        this.activity = context;
        this.actionId = 104;
    }

    private final LoginActivity activity;

    /**
     * This is assigned only in the constructor, so getActionId returns 104 for every instance.
     */
    private int actionId;

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final void action(final Object param) {
        SharedPreferencesHelp.getIsReceviceNotice();
    }

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {

    }

}
