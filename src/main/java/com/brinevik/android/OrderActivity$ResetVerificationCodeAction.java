/*
 * Requests a fresh verification code under its action id (10045, as registered by OrderActivity)
 * through the activity's logic, and passes the asynchronous result to the view under the same id.
 * Unlike GetVerificationCodeAction, it goes through baseLogic rather than the static bean.
 */
package com.brinevik.android;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 获取验证码
 */
public class OrderActivity$ResetVerificationCodeAction extends ActionBase<String[], Object>{

    final OrderActivity activity;
    public OrderActivity$ResetVerificationCodeAction(OrderActivity context, int actionId){
        super(actionId);
        this.activity = context;
    }
    
    @Override
    public void action(String[] params) {
        activity.baseLogic.excuteAsync(getActionId(), params);
    }
    @Override
    public void actionBack(ResponseBean<Object> bean) {
        activity.baseView.response(this.getActionId(), bean);
    }
}
