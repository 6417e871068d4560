package com.melvenia.message;

import java.util.HashMap;

/**
 * 消息：类型与键值内容
 */
public class Message {

	public MessageAction action;

	public HashMap<String, Object> messageMap = new HashMap<String, Object>();

	public Message(MessageAction action) {
		this.action = action;
	}
}
