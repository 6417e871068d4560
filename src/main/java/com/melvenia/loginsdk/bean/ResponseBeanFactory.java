/*
 * Builds ResponseBean values from a parsed BaseBean, copying its code as the status and its msg as
 * the message.
 */
package com.melvenia.loginsdk.bean;

public class ResponseBeanFactory {

	public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean, T t) {

		// Returns null when baseBean is null.
		return baseBean != null ? new ResponseBean<>(baseBean.resCode, baseBean.resMsg, t) : null;
	}

	public static <T> ResponseBean<T> createResponseBean(BaseBean baseBean) {

		return baseBean != null ? new ResponseBean<>(baseBean.resCode, baseBean.resMsg, null) : null;
	}

	/**
	 * Unlike createResponseBean this never returns null: a null baseBean yields Fail status, an
	 * empty message and a null result, and t is dropped.
	 */
	public static <T> ResponseBean<T> getResponseBean(BaseBean baseBean, T t) {
		ResponseBean<T> resultBean = new ResponseBean<>(ResponseBean.Fail, "", null);
		if (baseBean != null) {
			resultBean.isSuccess = baseBean.resCode;
			resultBean.message = baseBean.resMsg;
			resultBean.result = t;
		}

		return resultBean;
	}
}
