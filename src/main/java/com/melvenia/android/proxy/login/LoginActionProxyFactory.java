/*
 * Wraps an IAction in a proxy whose LoginInvocationHandler runs a login check before each call
 * reaches the wrapped action.
 */
package com.melvenia.android.proxy.login;

import android.content.Context;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;

public class LoginActionProxyFactory {

	public static IAction createLoginAction(Context context, ICallBack uiCallBack, IAction action) {
		LoginInvocationHandler loginProxy = new LoginInvocationHandler(context, uiCallBack);

		return loginProxy.newProxy(action);

	}
}
