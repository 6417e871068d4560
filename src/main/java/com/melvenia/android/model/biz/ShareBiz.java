/*
 * Reports share actions to the server. Two opus variants and one app variant each fix their
 * arguments and delegate to a single private submit, which posts them to the share URL. The share
 * kind passed is 2 for an opus and 1 for the app, as the submit method documents. Each public
 * method catches exceptions and turns them into an error response through ExceptionManage.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.ResponseBean;

/**
 *
 * 分享数据的操作类
 *
 */
public class ShareBiz {
    /**
     * 基础dao层对象
     */
    private BaseDao baseDao = null;

    /**
     * 构造函数
     */
    public ShareBiz() {
        baseDao = new BaseDao();
    }

    /**
     * 作品分享的封装方法集合
     *
     * @param opusAutoid
     *            作品的自增Id
     * @param shareToken
     *            作品分享的token
     * @param thirdSoace
     *            分享来源
     */
    public ResponseBean<BaseJfBean> shareOpus(String opusAutoid, String shareToken, String thirdSoace) {
        ResponseBean<BaseJfBean> response = null;
        try {
            // Both string arguments go through CheckParamHelp.parseInt inside the try, so any
            // exception it throws is caught below and returned as an error response.
            response = shareSubmit(CheckParamHelp.parseInt(opusAutoid),
                    shareToken, CheckParamHelp.parseInt(thirdSoace),
                    2);
        } catch (Exception e) {
            e.printStackTrace();
            response = ExceptionManage.getResponseBean(e);
        }
        return response;
    }

    /**
     * 作品分享的封装方法集合
     *
     * @param opusAutoid
     *            作品的自增Id
     * @param shareToken
     *            作品分享的token
     */
    public ResponseBean<BaseJfBean> shareOpus(String opusAutoid, String shareToken) {
        ResponseBean<BaseJfBean> response = null;
        try {
            // Same as the three-argument overload, except that the source is fixed at 6 instead of
            // being parsed from the caller.
            response = shareSubmit(CheckParamHelp.parseInt(opusAutoid),
                    shareToken, 6,
                    2);
        } catch (Exception e) {
            e.printStackTrace();
            response = ExceptionManage.getResponseBean(e);
        }
        return response;
    }

    /**
     * 应用分享的封装方法集合
     *
     * @return ResponseBean 结果对象
     */
    public ResponseBean<BaseJfBean> shareApp() {
        ResponseBean<BaseJfBean> response = null;
        try {
            // An app share has no opus, so the id is 0 and the token is empty; the source is 6, as
            // in the two-argument opus overload.
            response = shareSubmit(0, "", 6,
                    1);
        } catch (Exception e) {
            e.printStackTrace();
            response = ExceptionManage.getResponseBean(e);
        }
        return response;
    }

    /**
     * 分享到第三方平台提交
     *
     * @param autoId 作品or租金的autoid
     * @param shareToken 分享token
     * @param type 来源
     * @param shareType
     *            分享内容种类，1应用，2作品
     * @return ResponseBean 结果对象
     */
    private ResponseBean<BaseJfBean> shareSubmit(int autoId, String shareToken, int type, int shareType) {
        ResponseBean<BaseJfBean> response = null;
        BaseJfBean baseJfBean = null;
        String url = null;
        try {
            url = ParamConfig.shareSubmitUrl;
            // ParamConfig.getShareSubmit builds the request parameters from all four values, and
            // the reply is parsed straight into BaseJfBean.
            baseJfBean = baseDao.defaultPost(url,
                    ParamConfig.getShareSubmit(autoId, shareToken, type, shareType),
                    BaseJfBean.class);
            response = ResponseBeanFactory.createResponseBean(baseJfBean, baseJfBean);
        } catch (Exception e) {
            e.printStackTrace();
            response = ExceptionManage.getResponseBean(e);
        }
        return response;
    }
}
