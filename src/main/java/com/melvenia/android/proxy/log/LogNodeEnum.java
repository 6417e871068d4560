/*
 * Log node types. Their codes 0 and 1 equal their ordinals, which LogArrayList.SaveList2DB relies
 * on when it counts type up from 0 over values().
 */
package com.melvenia.android.proxy.log;

public enum LogNodeEnum {
	
	/**
	 * 操作行为日志
	 */
	OPERATION_LOG(0),
	/**
	 * 质量指标
	 */
	QUALITY_INDICATORS(1);

	private int logNode = 0;
	private String logNodeName = "0";

	private LogNodeEnum(int logNode) {
		this.logNode = logNode;
		this.logNodeName = String.valueOf(logNode);
	}

	public final int toInt() {
		return logNode;
	}

	@Override
	public final String toString() {
		return logNodeName;
	}

}
