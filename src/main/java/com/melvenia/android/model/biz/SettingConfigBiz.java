/*
 * Fetches the app's setting configuration from the server and stores it through SettingConfigDP
 * when the reply reports success. The public method first asks SettingConfigDP whether a fetch is
 * needed, unless the caller forces one, and then reduces the private fetch's response to a success
 * flag.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.fileserver.SettingConfigBean;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

/**
 * 获取配置信息
 */
public class SettingConfigBiz {
    /**
     * 基础dao层对象
     */
    private BaseDao baseDao = null;

    /**
     * 构造函数
     */
    public SettingConfigBiz() {
        baseDao = new BaseDao();
    }

    /**
     * 初始化配置信息
     *
     * @param whetherToRequest 是否一定网络请求，true：请求；false：先判断是否需要获取
     * @return boolean true: 成功；false:失败了
     */
    public boolean getSettingConfig(boolean whetherToRequest) {
        // A fetch is skipped only when the caller does not force one and SettingConfigDP reports
        // nothing to get; the method then reports success without any network call.
        if (!whetherToRequest && !SettingConfigDP.needGetToken()) {
            return true;
        } else {
            return getSettingConfig().isSuccess();
        }
    }

    /**
     * 初始化配置信息
     *
     * @return ResponseBean 结果对象
     */
    private ResponseBean<BaseInfoBean<SettingConfigBean>> getSettingConfig() {
        ResponseBean<BaseInfoBean<SettingConfigBean>> response = null;
        BaseInfoBean<SettingConfigBean> infoBean = null;
        String url = null;
        try {
            url = ParamConfig.querySettingConfigUrl;
            infoBean = baseDao.defaultGet(url, new TypeReference<BaseInfoBean<SettingConfigBean>>() {
            });
            // Configuration is stored only on a successful reply, so a failed request does not
            // call setConfig.
            if (infoBean.isSuccess()) {
                SettingConfigDP.setConfig(infoBean.info);
            }
            response = ResponseBeanFactory.createResponseBean(infoBean, infoBean);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the request or from reading the reply become an error response, so
            // the boolean caller sees failure instead of an exception.
            response = ExceptionManage.getResponseBean(e);
        }
        return response;
    }
}
