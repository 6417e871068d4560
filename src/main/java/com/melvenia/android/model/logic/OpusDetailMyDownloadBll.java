/*
 * Loads data by request id: INIT_ACTION fetches a downloading list through DownloadedBiz, and
 * request 40015 queries a content order through PurchaseBiz, each returning the ResponseBean to
 * BaseLogic.
 */
package com.melvenia.android.model.logic;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.common.ActivityConstants;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

public class OpusDetailMyDownloadBll extends BaseLogic {

    public OpusDetailMyDownloadBll(ICallBack callback) {
        super(callback);
    }

    @Override
    protected ResponseBean loadData(int requestId, String[] datas) {
        ResponseBean bean = null;
        DownloadedBiz downloadedBiz = new DownloadedBiz();
        CartoonBiz cartoonBiz = new CartoonBiz();
        switch (requestId) {
            case ActivityConstants.INIT_ACTION:
                // A null array or null entry skips the call and yields null; datas[0] must parse
                // as an integer, or Integer.valueOf throws NumberFormatException.
                if (null != datas && datas[0] != null && datas[1] != null) {
                    bean = downloadedBiz.getDownloadingList(Integer.valueOf(datas[0]), datas[1]);
                }
                break;
            // Unlike INIT_ACTION, this branch has no null check and needs at least three entries,
            // with datas[0] numeric.
            case 40015:
                bean = new PurchaseBiz().queryContentOrder(Integer.valueOf(datas[0]),
                        datas[1], datas[2]);
                break;
        }
        // Null when the request id matches no case or the input check skipped the call.
        return bean;
    }

    private ResponseBean<BaseBean> subscribeProduct(String productID, String productType, String dringkID, String url) {
        PurchaseBiz biz = new PurchaseBiz();
        ResponseBean<BaseBean> responseBean = null;
        responseBean = biz.subscribeProduct(productID,
                507, "1",
                Integer.valueOf(productType), dringkID, "-1", url);
        return responseBean;
    }

}
