/*
 * Runtime-retained annotation carrying a move action, business module and channel, readable
 * through reflection.
 */
package com.melvenia.android.proxy.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 操作类记录
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface OperatorLog {
	LogMoveActionEnum moveActionEnum();

	LogBusinessModulesEnum businessModule();

	LogChannelEnum channelEnum();

}
