/*
 * Receives the result of a login in response and of a registration in onRegisterResponse.
 */
package com.melvenia.loginsdk.iface;

import com.melvenia.loginsdk.bean.LoginBean;
import com.melvenia.loginsdk.bean.RegisterBean;

public abstract interface ILoginCallBack {
	public abstract void response(LoginBean loginBean);
	
	public abstract void onRegisterResponse(RegisterBean registerBean);
}
