/*
 * Answers the category screen's requests. loadData maps each request id to a ChannelBiz call and
 * returns its ResponseBean, or null for an id it does not handle. The channel id given at
 * construction decides whether a condition request fetches filter conditions or goes straight to
 * the category content. Parameters arrive as a positional string array, and each branch assumes
 * its own length.
 */
package com.melvenia.android.base.logic;

import com.melvenia.android.base.ChannelBiz;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.bean.BaseListIndexBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelEnum;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class BaseCategoryLogic extends BaseLogic {

    private ChannelBiz biz = new ChannelBiz();
    private int channelId;

    public BaseCategoryLogic(ICallBack iCallBack, int channelId) {
        super(iCallBack);
        this.channelId = channelId;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ResponseBean loadData(int rspId, String[] reqParams) {
        ResponseBean bean = null;
        switch (rspId) {
            // BaseCategoryView passes 10001 to its list's scroll listener and treats replies under
            // this id as extra pages; here it is answered like a category info request, reading
            // four parameters.
            case 10001:
                bean = getCategoryInfo(reqParams[0], reqParams[1], reqParams[2], reqParams[3]);
                break;
            case 10002:
                // Needs at least five entries; see getCategoryListData.
                bean = getCategoryListData(reqParams);
                break;
            case ActivityConstants.GET_CATEGORY_CONDITION:
                // For the colored-comic channel there is no break, so control runs into the
                // GET_CATEGORY_INFO branch, and the request must then carry four parameters rather
                // than one.
                if (channelId != ChannelEnum.COLOREDCOMIC.toInt()) {
                    bean = getCategoryCondition(reqParams[0]);
                    break;
                }
                // colored comics load the category content directly
            case ActivityConstants.GET_CATEGORY_INFO:
                bean = getCategoryInfo(reqParams[0], reqParams[1], reqParams[2], reqParams[3]);
                break;
            case ActivityConstants.INIT_ACTION:
            case ActivityConstants.ACTION_RELOAD:
                // Initial load and reload share this path and read only reqParams[0].
                bean = biz.getClassList(reqParams[0]);
                break;
        }
        // Any id not listed above leaves bean null.
        return bean;
    }

    private ResponseBean<BaseListBean<CateGoryClassParent>> getCategoryCondition(String channelID) {
        return biz.getCategoryCondition(channelID);
    }

    private ResponseBean<BaseListBean<CartoonItem>> getCategoryInfo(String channelId,
            String classId, String sortid, String pageid) {
        return biz.getCateGoryInfo(channelId, classId, sortid, pageid);

    }

    /**
     * Expects the channel, class, sort and page ids in the first four entries, then an optional
     * number in params[4].
     */
    private ResponseBean<BaseListIndexBean<CartoonItem>> getCategoryListData(String[] params) {
        String channelId = params[0];
        String classId = params[1];
        String sortid = params[2];
        String pageid = params[3];
        int local = 0;
        // A null fifth entry leaves local at 0. Otherwise it must be a decimal integer or
        // Integer.parseInt throws, so "1" gives local 1.
        if (params[4] != null) {
            local = Integer.parseInt(params[4]);
        }
        return biz.getClassOpusList(channelId, classId, sortid, pageid, local);
    }
}
