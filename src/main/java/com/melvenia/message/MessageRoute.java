package com.melvenia.message;

/**
 * 消息路由：按消息类型交给对应的处理者
 */
public class MessageRoute {

	/** 操作日志处理者，保存上一次的操作，全局唯一 */
	private static final IMessageExcute operatorLogExcute = new OperatorLogExcute();

	public static void handleMessage(Message msg) {
		if (msg == null) {
			return;
		}
		switch (msg.action) {
		case OperatorLog:
			synchronized (operatorLogExcute) {
				operatorLogExcute.excute(msg);
			}
			break;
		default:
			break;
		}
	}
}
