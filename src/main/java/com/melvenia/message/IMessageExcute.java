package com.melvenia.message;

/**
 * 消息处理接口：MessageRoute按消息的action把消息交给对应的实现
 */
public interface IMessageExcute {

	public void excute(Message msg);
}
