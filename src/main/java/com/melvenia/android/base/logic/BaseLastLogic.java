/*
 * Serves the newest-listing screen. The initial load and every scroll load call getNewOpusList
 * with the first three request parameters, which forwards them to a ChannelBiz. Any other request
 * id returns null.
 */
package com.melvenia.android.base.logic;

import android.content.Context;

import com.melvenia.android.base.ChannelBiz;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class BaseLastLogic extends BaseLogic {

    private Context mContext;

    public BaseLastLogic(Context context, ICallBack iCallBack) {
        super(iCallBack);
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ResponseBean loadData(int rspId, String[] reqParams) {
        ResponseBean bean = null;
        switch (rspId) {
            case ActivityConstants.INIT_ACTION:
                // Initial and scroll loads run the same query and differ only in the id they are
                // answered under, which BaseLastView uses to choose between building the list and
                // appending to it.
                bean = getNewOpusList(reqParams[0], reqParams[1], reqParams[2]);
                break;
            case ActivityConstants.ACTION_SCROLL:
                bean = getNewOpusList(reqParams[0], reqParams[1], reqParams[2]);
                break;
        }
        return bean;
    }

    public ResponseBean<BaseListBean<CartoonItem>> getNewOpusList(String channelId, String sortid,
            String pageno) {
        // A new ChannelBiz is built on each call, and no biz object is kept between requests.
        ChannelBiz biz = new ChannelBiz();
        CheckParamHelp.parseInt(channelId);
        return biz.getNewOpusList(channelId, sortid, pageno);
    }
}
