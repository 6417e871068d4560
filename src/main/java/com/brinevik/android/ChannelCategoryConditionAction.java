/*
 * Binds action id 99999902 to the default fragment-activity behaviour; ChannelDataLogic answers
 * that id by calling ChannelBiz.getCategoryCondition.
 */
package com.brinevik.android;

import com.brinevik.framwork.BaseFragmentActivity;

final class ChannelCategoryConditionAction extends BaseFragmentActivity.ActionDefault {
    public ChannelCategoryConditionAction(ChannelScrollTabActivity context) {
        super(context, 99999902);
        this.activity = context;
    }

    private final ChannelScrollTabActivity activity;

}
