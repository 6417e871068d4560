package com.melvenia.android.proxy.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Log日志跳转点的标注
 * 
 * 标注Action行为
 * 
 * @param moveAction
 *            跳转行为
 * @param FirstPage
 *            一级页面
 * @param SecondPage
 *            二级页面
 * @param Channel
 *            频道
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LogMoveAction {
	/**
	 * Must be set on every use; it is the only element without a default.
	 */
	LogMoveActionEnum moveAction();

	/**
	 * Left at NONE, the handler falls back to the value on the class's LogPage annotation.
	 */
	LogChannelFirstEnum FirstPage() default LogChannelFirstEnum.NONE;

	LogChannelSecondEnum SecondPage() default LogChannelSecondEnum.NONE;

	LogChannelEnum Channel() default LogChannelEnum.NONE;
}
