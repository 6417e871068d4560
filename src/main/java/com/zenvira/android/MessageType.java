package com.zenvira.android;

/**
 * 发送类型枚举: <br />
 * 发送事件,用户反馈,获取开发者回应,发送错误信息,获取更新信息,发送应用信息,发送VOIP日志
 *
 */
public enum MessageType {sendEvent, sendUserFeedback, getDeveloperReply, sendCrashInfo, getAppUpdate, sendApps, sendVOIPLog};
