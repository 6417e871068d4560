/*
 * Handles a catalogue item picked on the opus detail activity. When the view asks for sync, it
 * first requests the user record, then passes the item to the view under this action's id. On
 * return it clears the view's click flag for a "cancel" message, or for a failed result with any
 * other message.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.ActionJump;
import com.brinevik.framwork.ResponseBean;

/**
 * 响应目录项数据
 */
final class CatalogueResponseAction extends ActionJump<Object, CartoonCatalogueItem> {
    /** 当前activity */
    final OpusDetailActivity activity;

    public CatalogueResponseAction(OpusDetailActivity activity) {
        super(ActivityConstants.WATCH_ACTION);
        this.activity = activity;
    }

    @Override
    public void action(Object object) {
        // The sync flag is cleared before the record request goes out, so the next item does not
        // start a second request.
        if (activity.baseView != null && activity.baseView.needSync()) {
            // 需要同步时，请求数据
            activity.baseView.setNeedSync(false);
            activity.viewAction(ActivityConstants.GET_USER_RECORD_ACTION, ViewActionParam.getInstance(null, false));
        }
        // The argument must be a ViewActionParam whose param is a CartoonCatalogueItem, or this
        // cast throws ClassCastException.
        CartoonCatalogueItem cartoonCatalogueItem = (CartoonCatalogueItem) ((ViewActionParam) object).getParam();
        if (activity.baseView != null) {
            activity.baseView.response(this.getActionId(), new ResponseBean<CartoonCatalogueItem>(
                    0, cartoonCatalogueItem));
        }
    }

    @Override
    public void actionBack(ResponseBean<CartoonCatalogueItem> result) {
        // The message is compared with equals, so it must be non-null.
        String msg = result.message;
        if (activity.baseView != null) {
            if (msg.equals("") || !msg.equals("cancel")) {
                if (!result.isSuccess()) {
                    activity.baseView.isClick = false;
                }
            } else {
                activity.baseView.isClick = false;
            }
        }
    }
}
