package com.melvenia.message;

/**
 * 消息类型
 */
public enum MessageAction {
	/** 操作日志 */
	OperatorLog
}
