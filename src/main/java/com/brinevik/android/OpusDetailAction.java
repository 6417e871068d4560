/*
 * Loads the detail of the opus shown by OpusDetailActivity under INIT_ACTION. action records a
 * content-click statistic and starts the activity's logic asynchronously with the given string
 * parameters. actionBack stores the returned base info on the activity and then passes the bean to
 * the view.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.proxy.log.LogMoveAction;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.android.proxy.log.OperatorLogKey;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class OpusDetailAction extends ActionBase<Object, Object> {
    public OpusDetailAction(OpusDetailActivity context, String opusId) {
        super(ActivityConstants.INIT_ACTION);
        this.activity = context;
        this.opusId = opusId;
    }

    private final OpusDetailActivity activity;
    @OperatorLogKey
    public String opusId;

    @LogMoveAction(moveAction = LogMoveActionEnum.JUMPTOPAGEEND)
    @Override
    public final void action(final Object action) {
        String[] param = (String[]) action;
        // opusId is refreshed from the activity on every call, before the logic check, so the
        // field holds the current id even when the call returns early.
        opusId = activity.mOpusId;
        if (activity.baseLogic == null) {
            return;
        }

        // 统计内容数据
        BaseStaticstics.getInstance()
                .setLastDateForContentClickEvent(activity.mChannelId, activity.mOpusId);
        activity.baseLogic.excuteAsync(getActionId(), param);
    }

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {
        // A null or failed bean leaves mBaseInfo unchanged but is still passed on to the view.
        if (null != bean && bean.isSuccess()) {
            CartoonDetailInfoWithDirc cartoonDetailInfoWithDirc = (CartoonDetailInfoWithDirc) bean.result;
            activity.mBaseInfo = cartoonDetailInfoWithDirc.baseInfo;
        }
        if (null != activity.baseView) {
            activity.baseView.response(getActionId(), bean);
        }

    }
}
