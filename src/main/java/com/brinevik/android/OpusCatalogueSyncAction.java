/*
 * Handles QBOOK_LOGIN_ACTION on the detail screen without sending a request of its own. When the
 * view reports a pending sync, action clears the flag and dispatches GET_USER_RECORD_ACTION. Then,
 * if the view exists, it sends the view an empty ResponseBean (code 0, no result) under this
 * action's id.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.ResponseBean;

final class OpusCatalogueSyncAction extends ActionJump<Object, CartoonCatalogueItem> {

    public OpusCatalogueSyncAction(OpusDetailActivity context) {
        super(ActivityConstants.QBOOK_LOGIN_ACTION);
        this.activity = context;
    }

    private final OpusDetailActivity activity;

    @Override
    public final void action(final Object action) {
        // The flag is cleared before the dispatch, so a repeated call does not fetch the user
        // record a second time.
        if (null != activity.baseView && activity.baseView.needSync()) {
            activity.baseView.setNeedSync(false);
            activity.viewAction(ActivityConstants.GET_USER_RECORD_ACTION,
                    ViewActionParam.getInstance(null, false));
        }
        if (null != activity.baseView) {
            activity.baseView.response(getActionId(), new ResponseBean<CartoonCatalogueItem>(
                    0, null));
        }

    }

}
