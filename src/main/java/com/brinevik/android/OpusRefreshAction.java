/*
 * Handles action 40015 on the detail screen. If the view has a pending sync, action clears the
 * flag and dispatches action 40006. It then sends the string parameters carried inside the
 * ViewActionParam to the activity's logic, and actionBack forwards the result to the view while
 * the view exists.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

final class OpusRefreshAction extends ActionBase<Object, CartoonCatalogueItem> {

    public OpusRefreshAction(OpusDetailActivity context) {
        super(40015);
        this.activity = context;
    }

    private final OpusDetailActivity activity;

    @Override
    public final void action(final Object action) {
        if (null != activity.baseView && activity.baseView.needSync()) {
            activity.baseView.setNeedSync(false);
            activity.viewAction(40006,
                    ViewActionParam.getInstance(null, false));
        }
        // The sync dispatch above happens even when baseLogic is null; only the request is
        // skipped.
        if (null == activity.baseLogic) {
            return;
        }

        ViewActionParam viewActionParam = (ViewActionParam) action;
        String[] params = (String[]) viewActionParam.getParam();
        activity.baseLogic.excuteAsync(getActionId(), params);
    }

    @Override
    public final void actionBack(final ResponseBean<CartoonCatalogueItem> bean) {
        if (null != activity.baseView) {
            activity.baseView.response(getActionId(), bean);
        }

    }

}
