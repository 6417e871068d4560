/*
 * Submits an order. The String[] argument goes to the logic layer under action 40013, and view
 * item 10046 is told right away with a null bean. The returned result is handed back to the view
 * under 40013.
 */
package com.brinevik.android;

import com.melvenia.android.base.bean.BaseBean;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 订单提交action
 */
final class OrderSubmitAction extends ActionBase<Object, BaseBean> {
    /** 当前activity */
    final OrderActivity activity;

    public OrderSubmitAction(OrderActivity activity) {
        super(40013);
        this.activity = activity;
    }

    @Override
    public void action(Object object) {
        String[] param = (String[]) object;
        activity.baseLogic.excuteAsync(this.getActionId(), param);

        int viewActionId = 10046;
        activity.baseView.response(viewActionId, null);

    }

    @Override
    public void actionBack(ResponseBean<BaseBean> result) {
        activity.baseView.response(this.getActionId(), result);
    }

}
