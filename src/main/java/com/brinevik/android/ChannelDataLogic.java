/*
 * Background loader for the channel screen: loadData maps an action id to a ChannelBiz call that
 * uses the activity's mChannelId, with 99999901 going to getChannelTabs and 99999902 going to
 * getCategoryCondition.
 */
package com.brinevik.android;

import com.melvenia.android.base.ChannelBiz;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

final class ChannelDataLogic extends BaseLogic {
    public ChannelDataLogic(ChannelScrollTabActivity context, ICallBack callBack) {
        super(callBack);
        this.activity = context;
    }

    private final ChannelScrollTabActivity activity;

    @Override
    protected final ResponseBean loadData(int actionId, String[] params) {
        ResponseBean resp = null;
        switch (actionId) {
            case 99999901:
                resp = new ChannelBiz().getChannelTabs(activity.mChannelId);
                break;
            case 99999902:
                // Here the channel id is turned into a string by concatenation, while
                // getChannelTabs receives mChannelId as it is.
                resp = new ChannelBiz().getCategoryCondition("" + activity.mChannelId);
                break;
            // Any other action id returns a null bean.
            default:
                break;
        }
        return resp;
    }

}
