/*
 * Answers its action id (40031, as registered by OrderActivity) by handing the view the static
 * OrderActivity.sImageVerificationBean directly, with no request to the logic. actionBack is
 * empty, and the view receives whatever the static field holds at that moment, which may be null.
 */
package com.brinevik.android;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 获取验证码
 */

public class OrderActivity$GetVerificationCodeAction extends ActionBase<Object, Object> {
    final OrderActivity activity;

    public OrderActivity$GetVerificationCodeAction(OrderActivity context, int actionId){
        super(actionId);
        this.activity = context;
    }

    @Override
    public void action(Object params) {
        activity.baseView.response(this.getActionId(), OrderActivity.sImageVerificationBean);
    }
    @Override
    public void actionBack(ResponseBean<Object> bean) {
    }
}
