/*
 * Fetches update-version information from the server through LoginDao, using the CHECK_UPDATE
 * endpoint and the version parameters, and wraps the result in a ResponseBean.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;

import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.exception.ExceptionManage;
import com.melvenia.loginsdk.util.ParamConfig;

public class VersionBiz {

	private Context mContext;
	private LoginDao mLoginDao;

	public VersionBiz(Context context) {
		this.mContext = context;
		this.mLoginDao = new LoginDao();
	}
	/**
	 * 获取更新版本信息
	 * 
	 * @return
	 */
	public ResponseBean<VersionBean> getVersion(String fromCalllin) {
		try {
			VersionBean versionBean = mLoginDao.execute(ParamConfig.CHECK_UPDATE,
					ParamConfig.getParamsForVersion(fromCalllin), VersionBean.class);
			// The same VersionBean is passed as both factory arguments.
			return ResponseBeanFactory.createResponseBean(versionBean,versionBean);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the request or from building the response becomes an error
			// ResponseBean, so callers never see it thrown.
			return ExceptionManage.getResponseBean(mContext, e);
		}
	}
}
