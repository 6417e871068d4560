/*
 * Wraps an IAction in a proxy built by LogActionInvocationHanlder for the given log enum class.
 * The second overload sets a channel id on the handler before it builds the proxy.
 */
package com.melvenia.android.proxy.log;

import com.brinevik.framwork.IAction;

public class OperatorLogActionFactory {

	public static IAction createAction(IAction action, Class logActionEnum) {
		IAction resultAction = new LogActionInvocationHanlder(logActionEnum)
				.newProxy(action);
		return resultAction;
	}

	/**
	 * 为某一渠道设置打点来源ID
	 * @param action
	 * @param logActionEnum
	 * @param channelId
	 * @return
	 */
	public static IAction createAction(IAction action, Class logActionEnum,
			int channelId) {
		IAction resultAction = new LogActionInvocationHanlder(logActionEnum)
				.setChannel(channelId).newProxy(action);
		return resultAction;
	}
}
