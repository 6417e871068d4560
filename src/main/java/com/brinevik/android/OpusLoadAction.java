/*
 * Starts the async user-record load for the current channel and opus, and toggles two view items
 * around it. Before the request both get a response built with 0, and when the result returns both
 * get 1. A successful result whose message is not "cancel" is then passed to the view under this
 * action's id.
 */
package com.brinevik.android;

import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

/**
 * 同步数据action
 */
final class OpusLoadAction extends ActionBase<Object, Object> {
    /** 当前activity */
    final OpusDetailActivity activity;

    public OpusLoadAction(OpusDetailActivity activity) {
        super(ActivityConstants.GET_USER_RECORD_ACTION);
        this.activity = activity;
    }

    @Override
    public void action(Object object) {
        int requestAction = this.getActionId();
        // The logic layer receives the channel id first, then the opus id.
        String[] param = { activity.mChannelId, activity.mOpusId };
        // 内容加载
        ResponseBean<Object> rep = new ResponseBean<Object>(0, 0);
        if (activity.baseView != null) {
            activity.baseView.response(ActivityConstants.DETAIL_FAVORITE_ENABLE_ACTION, rep);
            activity.baseView.response(40009, rep);
        }
        if (activity.baseLogic != null) {
            // With no baseLogic the request is skipped and the two view items stay at the 0 state.
            activity.baseLogic.excuteAsync(requestAction, param);
        }
    }

    @Override
    public void actionBack(ResponseBean<Object> result) {
        ResponseBean<Object> rep = new ResponseBean<Object>(0, 1);
        if (activity.baseView != null) {
            activity.baseView.response(ActivityConstants.DETAIL_FAVORITE_ENABLE_ACTION, rep);
            activity.baseView.response(40009, rep);
        }
        String msg = result.message;
        if (activity.baseView != null) {
            // Only a message equal to "cancel" stops the forward; any other non-null message,
            // including an empty one, passes.
            if (msg.equals("") || !msg.equals("cancel")) {
                if (result.isSuccess()) {
                    if (activity.baseView != null) {
                        activity.baseView.response(this.getActionId(), result);
                    }
                }
            }
        }
    }
}
