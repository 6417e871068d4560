/*
 * Binds action id 99999901, which ChannelDataLogic answers with ChannelBiz.getChannelTabs;
 * actionBack only defers to BaseFragmentActivity.ActionDefault.
 */
package com.brinevik.android;

import com.brinevik.framwork.BaseFragmentActivity;
import com.brinevik.framwork.ResponseBean;

final class ChannelTabsAction extends BaseFragmentActivity.ActionDefault {
    public ChannelTabsAction(ChannelScrollTabActivity context) {
        super(context, 99999901);
        activity = context;
    }

    private final ChannelScrollTabActivity activity;

    @Override
    public final void actionBack(final ResponseBean<Object> bean) {
        super.actionBack(bean);
    }
}
