/*
 * Runs the initial load for BaseRecmdFragment. It turns a type string into channel and type
 * parameters, records a channel click date through BaseStaticstics and loads asynchronously. When
 * the response has isSuccess equal to 0, it stores the first list item's nodeId on the fragment
 * for later scroll requests; it then passes the response to the view in every case.
 */
package com.melvenia.android.base;

import com.melvenia.android.model.bean.cartoon.CartoonIndex;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

class BaseRecmdFragmentInitAction extends
        ActionBase<Object, CartoonIndex> {
    final BaseRecmdFragment fragment;

    public BaseRecmdFragmentInitAction(final BaseRecmdFragment fragment,
                                       final int actionId) {
        super(actionId);

        this.fragment = fragment;
    }

    @Override
    public void action(Object objs) {
        if (null != objs) {
            // A non-String payload throws ClassCastException; a null payload loads nothing.
            String paramType = (String) objs;
            String[] params = fragment.getParamBasic(paramType);
            BaseStaticstics.getInstance().setLastDateForChannelClickEvent(fragment.channelId);
            fragment.baseLogic.excuteAsync(getActionId(), params);
        }
    }

    @Override
    public void actionBack(ResponseBean<CartoonIndex> responseBean) {
        if (responseBean.isSuccess == 0) {
            CartoonIndex cartoonIndex = responseBean.result;
            // A null or empty list leaves the previous nodeId in place.
            if (cartoonIndex.list != null && cartoonIndex.list.size() > 0) {
                fragment.nodeId = cartoonIndex.list.get(0).nodeId;
            }
        }
        fragment.baseView.response(getActionId(), responseBean);
    }
}
