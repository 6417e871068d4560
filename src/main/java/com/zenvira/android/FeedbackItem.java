package com.zenvira.android;

/**
 * 一条反馈记录
 */
public final class FeedbackItem {
	/** 反馈时间 */
	private long time;
	/** 发送方, AgentDatabase.feedbackSender 为用户 */
	private int type;
	/** 反馈内容 */
	private String content;

	public FeedbackItem(final long time, final int type, final String content) {
		this.time = time;
		this.type = type;
		this.content = content;
	}

	public final long getTime() {
		return time;
	}

	public final int getType() {
		return type;
	}

	public final String getContent() {
		return content;
	}
}
