/*
 * Toggles the favourite state of the shown opus under DETAIL_FAVORITE_ACTION. Before the request
 * it sends DETAIL_FAVORITE_ENABLE_ACTION to the view with result 0. When the result arrives it
 * sends the same action with result 1, and then the result itself under this action's id.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class OpusFavorAction extends ActionBase<Object, Object> {
    public OpusFavorAction(OpusDetailActivity context) {
        super(ActivityConstants.DETAIL_FAVORITE_ACTION);
        this.activity = context;
    }

    private final OpusDetailActivity activity;

    @Override
    public final void action(final Object action) {
        CartoonBaseInfo baseInfo = (CartoonBaseInfo) action;
        ResponseBean<Object> teampBean = new ResponseBean<Object>(0,
                Integer.valueOf(0));
        activity.baseView.response(ActivityConstants.DETAIL_FAVORITE_ENABLE_ACTION, teampBean);
        // The third parameter asks for the opposite of the current state: an opus that is already
        // a favourite sends "0", and one that is not sends "1".
        String[] param = {activity.mChannelId, activity.mOpusId, (baseInfo.isFavor() ? "0" : "1")};
        PrintLog.i("myfav", "baseInfo.isFavor() :" + baseInfo.isFavor());
        if (null == activity.baseLogic) {
            return;
        }

        activity.baseLogic.excuteAsync(getActionId(), param);
    }

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {
        ResponseBean<Object> teampBean = new ResponseBean<Object>(0,
                Integer.valueOf(1));
        activity.baseView.response(ActivityConstants.DETAIL_FAVORITE_ENABLE_ACTION, teampBean);
        activity.baseView.response(getActionId(), bean);
    }
}
