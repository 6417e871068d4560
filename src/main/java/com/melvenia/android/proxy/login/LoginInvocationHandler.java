/*
 * Sits in front of a proxied IAction and can divert its calls. When action is called while the
 * user status is not Login, or while its ViewActionParam argument asks for relogin, the call goes
 * instead to the action from LoginProxyAction, built with the original target and UI callback.
 * Every other call is passed to the base handler.
 */
package com.melvenia.android.proxy.login;

import android.content.Context;

import com.melvenia.android.proxy.ActionInvocationHandler;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;

import java.lang.reflect.Method;

public class LoginInvocationHandler extends ActionInvocationHandler<IAction> {

	private ICallBack mCallBack;
	private Context mContext;

	public LoginInvocationHandler(Context context, ICallBack uiCallBack) {
		mContext = context;
		mCallBack = uiCallBack;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Set when the call was diverted, so the target is not also invoked and null is returned.
		boolean isPateInvoke = false;
		if (method.getName().equals("action")) {
			boolean isPay = false;
			Object obj = null;
			if (args != null && args.length > 0) {
				obj = args[0];
			}
			if (obj != null && obj instanceof ViewActionParam) {
				isPay = ((ViewActionParam) obj).isRelogin();
			}
			if (NetworkInfoDP.getUserStatusEnum() != UserStatusEnum.Login || isPay) {
				isPateInvoke = true;
				IAction action = LoginProxyAction.getInstance().getAction(mContext, targetObject, mCallBack,
						obj, false);
				action.action(null);
			}
		}
		Object result = null;
		if (!isPateInvoke) {
			try {
				// Any exception from the forwarded call is printed and swallowed, and null is
				// returned.
				result = super.invoke(proxy, method, args);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
