/*
 * Refreshes the opus directory under REFRESH_DIRECTORY_ACTION. action takes the locally cached
 * catalogue list and hands it to an OpusDirectoryRunnable on ExecutorServiceHelp's normal
 * executor. That runnable later leads to actionBack, which passes the bean to the view if the view
 * still exists.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.common.ActivityConstants;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

final class OpusDirectoryAction extends ActionBase<Object, CartoonCatalogueItem> {

    public OpusDirectoryAction(OpusDetailActivity context) {
        super(ActivityConstants.REFRESH_DIRECTORY_ACTION);
        this.activity = context;
    }

    /**
     * This field is package-visible so OpusDirectoryRunnable can read the channel id, the opus id
     * and the handler from it.
     */
    final OpusDetailActivity activity;

    @SuppressWarnings("unchecked")
    @Override
    public final void action(final Object action) {
        final ArrayList<CartoonCatalogueItem> localItemList = (ArrayList<CartoonCatalogueItem>) action;
        ExecutorServiceHelp.normalEexecute(new OpusDirectoryRunnable(this, localItemList));
    }

    @Override
    public final void actionBack(final ResponseBean<CartoonCatalogueItem> bean) {
        if (null != activity.baseView) {
            activity.baseView.response(getActionId(), bean);
        }

    }
}
