/*
 * Turns a parsed BaseBean plus an optional payload into a ResponseBean, copying the bean's resCode
 * and resMsg when it is present. When the BaseBean is null, every variant falls back to code 1 and
 * drops the payload. The variants differ in fallback constructor, cache marking and flag-driven
 * construction.
 */
package com.melvenia.android.model.bean;

import com.melvenia.android.base.bean.BaseBean;
import com.brinevik.framwork.ResponseBean;

public class ResponseBeanFactory {
    public static <T> ResponseBean<T> createResponseBean(BaseBean baseData,T t){
        if(baseData != null){
            return new ResponseBean<T>(baseData.resCode,baseData.resMsg , t);
        }

        return new ResponseBean<T>(1, null);
    }


    public static <T> ResponseBean<T> createResponseBean(BaseBean baseData,T t,boolean isCache){
        ResponseBean<T> responseBean = null;
        // Both branches copy the same fields when baseData is present; they differ only in the
        // fallback constructor, and isCacheData is set afterwards in every case.
        if(isCache){
            if(baseData != null){
                responseBean = new ResponseBean<T>(baseData.resCode,baseData.resMsg , t);
            }
            else{
                responseBean = new ResponseBean<T>(1,"",null);
            }
        }
        else{
            if(baseData != null){
                responseBean = new ResponseBean<T>(baseData.resCode,baseData.resMsg , t);
            }
            else{
                responseBean = new ResponseBean<T>(1, null);
            }
        }
        responseBean.isCacheData = isCache;
        return responseBean;
    }

    public static <T> ResponseBean<T> createResponseBean(BaseBean baseData){
        if(baseData != null){
            return new ResponseBean<T>(baseData.resCode, baseData.resMsg, null);
        }

        return new ResponseBean<T>(1, null);
    }
    
    /**
     * Starts from a default bean with code 1, an empty message and no result, then overwrites all
     * three from baseBean when it is given.
     */
    public static <T> ResponseBean<T> getResponseBean(BaseBean baseBean, T m) {
        ResponseBean<T> bean = new ResponseBean<T>(1,"",null);
        
        if (null != baseBean) {
            bean.isSuccess = baseBean.resCode;
            bean.message = baseBean.resMsg;
            bean.result = m;
        }
        
        return bean;
    }

    /**
     * Returns code 1 with msg and m unless isEnabled is true, in which case isSuccess becomes 0;
     * message and result are the same in both cases.
     */
    public static <T> ResponseBean<T> createCaiYinResponse(boolean isEnabled,String msg,T m) {
        ResponseBean<T> bean = new ResponseBean<T>(1,msg,m);
        if (isEnabled) {
            bean.isSuccess=0;
            bean.message=msg;
        }
        return bean;
    }

}
