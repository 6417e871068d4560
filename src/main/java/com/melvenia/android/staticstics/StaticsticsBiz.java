/*
 * Sends two statistics requests through one shared BaseDao and wraps each reply in a ResponseBean.
 * The lookup method builds a GET URL from the opus, content and channel ids and deserializes the
 * reply into ClientIdToHuaWeiInfo. The check method posts the collected statistics map together
 * with a flow id and reads back a plain BaseBean. Both methods catch any exception, print its
 * stack trace and convert it through ExceptionManage, so callers get a ResponseBean back instead
 * of an exception.
 */
package com.melvenia.android.staticstics;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.brinevik.framwork.ResponseBean;

import org.codehaus.jackson.type.TypeReference;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * <p/>
 * 提供客户端业务逻辑数据处理类
 *
 * @Title StaticsticsBiz
 */
public class StaticsticsBiz {

    private BaseDao mBaseDao = new BaseDao();

    /**
     * client_id转huawei id
     */
    public ResponseBean<ClientIdToHuaWeiInfo> opusIdOrContentIdToHuaWei(String opusId, String contentId,
                                                                        String channelId) {
        ResponseBean<ClientIdToHuaWeiInfo> responseBean = null;
        try {
            String requestUrl = ParamConfig.opusIdOrContentIdToHuaWei(opusId, contentId, channelId);
            // The anonymous TypeReference subclass carries the generic target type through to the
            // DAO's deserializer.
            ClientIdToHuaWeiInfo clientIdToHuaWeiInfo = mBaseDao.defaultGetWhitoutCDN(requestUrl,
                    new TypeReference<ClientIdToHuaWeiInfo>() {
                    });
            // The parsed bean is passed as both factory arguments, so the same object supplies the
            // status and the payload.
            responseBean = ResponseBeanFactory.createResponseBean(clientIdToHuaWeiInfo, clientIdToHuaWeiInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in URL building, the request or parsing all end up here, so a caller
            // inspects the returned bean rather than catching anything.
            responseBean = ExceptionManage.getResponseBean(e);
        }
        return responseBean;
    }

    /**
     * check Staticstics Data
     *
     * @param statisticsInfo 全量统计信息总和
     */
    public ResponseBean<BaseBean> checkStaticsticsData(ConcurrentHashMap<String, String> statisticsInfo, int cbflowid) {
        ResponseBean<BaseBean> responseBean = null;
        try {
            String checkStaticstics = ParamConfig.checkStaticstics;

            BaseBean baseBean = mBaseDao.defaultPostWhitoutCDN(checkStaticstics,
                    ParamConfig.checkStaticsticsData(statisticsInfo, cbflowid), BaseBean.class);
            responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
        } catch (Exception e) {
            e.printStackTrace();
            responseBean = ExceptionManage.getResponseBean(e);
        }
        return responseBean;

    }
}
