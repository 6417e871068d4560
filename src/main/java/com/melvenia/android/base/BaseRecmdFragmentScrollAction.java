/*
 * Loads more rows for BaseRecmdFragment, implementing IAction directly and holding its own id. The
 * payload is the start position string, which the fragment combines with channel, nodeId and page
 * size; the load runs asynchronously, and the list response returns to the view under the same id.
 */
package com.melvenia.android.base;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

class BaseRecmdFragmentScrollAction implements IAction<Object, BaseListBean<CartoonItem>> {
    private int actionId;
    final BaseRecmdFragment fragment;

    public BaseRecmdFragmentScrollAction(final BaseRecmdFragment fragment, final int actionId) {

        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public void action(Object data) {

        // A null payload is not checked here and ends up as a null start entry in the parameter
        // array.
        String start = (String) data;

        String[] params = fragment.getParams(start);
        fragment.baseLogic.excuteAsync(getActionId(), params);
    }

    @Override
    public void actionBack(ResponseBean<BaseListBean<CartoonItem>> data) {
        fragment.baseView.response(getActionId(), data);
    }
}
