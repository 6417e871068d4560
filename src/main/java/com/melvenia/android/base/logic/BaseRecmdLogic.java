/*
 * Supplies the recommend screen with three kinds of data: the channel's hot recommendations, the
 * comics under one column node, and banner entries. loadData chooses among them by request id. An
 * initial request whose parameters do not fit the recommendation form is served as a node list
 * instead. Node results are wrapped together with their node id.
 */
package com.melvenia.android.base.logic;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.android.base.ChannelBiz;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItemIndex;
import com.melvenia.android.model.bean.favorite.BannerInfoItem;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.biz.RecommendBiz;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelConstants;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * <p>
 * <li>热推
 * <li>轮播图BannerInfo列表
 * </p>
 * <p>
 * <li>mChannelBiz：热推，节点列表
 * <li>mRecommendBiz：轮播图BannerInfo
 * </p>
 *
 */
public class BaseRecmdLogic extends BaseLogic {

    /**
     * 频道热推
     */
    private ChannelBiz mChannelBiz;
    private Context mContext;

    private RecommendBiz mRecommendBiz;//轮播图

    public BaseRecmdLogic(Context context, ICallBack iCallBack) {
        super(iCallBack);
        this.mContext = context;
        this.mChannelBiz = new ChannelBiz();
        this.mRecommendBiz = new RecommendBiz();
    }

    @Override
    protected ResponseBean loadData(int rspId, String[] params) {
        ResponseBean bean = null;
        switch (rspId) {
            case ActivityConstants.INIT_ACTION:
                // Only a two-entry array with a non-empty second entry counts as a recommendation
                // request.
                if (params != null && params.length == 2) {
                    String paramFlag = params[1];
                    if (!TextUtils.isEmpty(paramFlag)) {
                        boolean flag = false;
                        // The flag is true only for the exact string "0": {"5","0"} leads to
                        // getRecmd("5", true), while {"5","1"} leads to getRecmd("5", false).
                        if (paramFlag.equals("0")) {
                            flag = true;
                        }

                        CheckParamHelp.parseInt(params[0]);

                        bean = mChannelBiz.getRecmd(params[0], flag);
                        break;
                    }
                }
                // invalid parameters fall through to the node list request
            case ActivityConstants.ACTION_SCROLL:// 根据栏目节点取节点下漫画列表

                // Scroll requests and unmatched initial requests both reach this branch, which
                // reads four entries: channel, node id, page and per-load count.
                CheckParamHelp.parseInt(params[0]);
                CheckParamHelp.parseInt(params[2]);

                bean = getNodeOpusList(params[0], params[1], params[2], params[3]);
                break;
            case ActivityConstants.ACTION_LOAD_BANNER_DATA:
                ChannelConstants.parseChannelId(params[0]);
                bean = getBannerInfoList(params);

                break;
        }
        return bean;
    }

    /**
     * Channel 7 uses the QBook banner address. Any other id builds the address from the id string,
     * so "3" goes to getBaseChannelBannerInfo("3"). A non-numeric id makes Integer.parseInt throw.
     */
    private ResponseBean<BannerInfoItem> getBannerInfoList(String[] params) {
        String link = "";
        if (Integer.parseInt(params[0]) == 7) {
            link = ParamConfig.getQBookChannelBannerInfo();
        } else {
            link = ParamConfig.getBaseChannelBannerInfo(params[0]);
        }
        return mRecommendBiz.getProvinceBannerInfo(link);
    }

    private ResponseBean<CartoonItemIndex> getNodeOpusList(String channelId, String cate_id,
            String page, String mPerLoadNum) {
        ResponseBean bean = mChannelBiz.getNodeOpusList(channelId,
                cate_id, page, mPerLoadNum);

        ResponseBean<CartoonItemIndex> mResponseBean = null;
        // Both branches wrap cate_id in a new CartoonItemIndex and pass 0 as the ResponseBean's
        // first argument, so this method never returns null. Only a non-null successful reply
        // fills cartoonItem.
        if (bean != null && bean.isSuccess()) {
            CartoonItemIndex mCartoonItem = new CartoonItemIndex();
            mCartoonItem.nodeId = cate_id;
            // The raw cast assumes the biz result is a BaseListBean; any other type throws
            // ClassCastException here.
            mCartoonItem.cartoonItem = (BaseListBean) bean.result;
            mResponseBean = new ResponseBean<CartoonItemIndex>(
                    0, mCartoonItem);
        } else {
            CartoonItemIndex mCartoonItem = new CartoonItemIndex();
            mCartoonItem.nodeId = cate_id;
            mResponseBean = new ResponseBean<CartoonItemIndex>(
                    0, mCartoonItem);
        }
        return mResponseBean;
    }
}
