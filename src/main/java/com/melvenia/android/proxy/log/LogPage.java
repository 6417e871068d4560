/*
 * A class-level runtime annotation giving fallback page and channel values. The handler uses each
 * value only where the matching LogMoveAction element is NONE.
 */
package com.melvenia.android.proxy.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Log日志页面的标注
 * 
 * 管理页面
 * 
 * @param FirstPage
 *            一级页面
 * @param SecondPage
 *            二级页面
 * @param Channel
 *            频道
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface LogPage {

	LogChannelFirstEnum FirstPage() default LogChannelFirstEnum.NONE;

	// The second page reaches the log message only when this annotation is present.
	LogChannelSecondEnum SecondPage() default LogChannelSecondEnum.NONE;

	LogChannelEnum Channel() default LogChannelEnum.NONE;
}
