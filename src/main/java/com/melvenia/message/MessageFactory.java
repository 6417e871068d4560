package com.melvenia.message;

import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.android.proxy.log.LogChannelFirstEnum;
import com.melvenia.android.proxy.log.LogChannelSecondEnum;
import com.melvenia.android.proxy.log.LogMoveActionEnum;
import com.melvenia.common.ChannelEnum;

/**
 * 创建消息：操作日志的各项以OperatorLogExcute的键存入messageMap
 */
public class MessageFactory {

	public static Message createMessage(ChannelEnum channel, MessageAction action, LogChannelEnum logChannel,
			LogChannelFirstEnum firstPage, LogChannelSecondEnum secondPage, LogMoveActionEnum moveAction,
			String otherInfo) {
		Message msg = new Message(action);
		msg.messageMap.put(OperatorLogExcute.LogChannel, String.valueOf(channel));
		msg.messageMap.put(OperatorLogExcute.LogChannelEnumKey, logChannel.toString());
		msg.messageMap.put(OperatorLogExcute.LogChannelFirstEnum, firstPage.toString());
		msg.messageMap.put(OperatorLogExcute.LogChannelSecondEnumKey, secondPage.toString());
		msg.messageMap.put(OperatorLogExcute.LogMoveActionEnumKey, moveAction.toString());
		msg.messageMap.put(OperatorLogExcute.OtherInfo, otherInfo);
		return msg;
	}

	/**
	 * 不带二级页面的操作日志
	 */
	public static Message createMessage(ChannelEnum channel, MessageAction action, LogChannelEnum logChannel,
			LogChannelFirstEnum firstPage, LogMoveActionEnum moveAction, String otherInfo) {
		return createMessage(channel, action, logChannel, firstPage, LogChannelSecondEnum.NONE, moveAction,
				otherInfo);
	}
}
