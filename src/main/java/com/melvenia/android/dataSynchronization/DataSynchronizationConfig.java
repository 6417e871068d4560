/*
 * Shared constants for the sync flow: two broadcast filter strings and four distinct command
 * codes, 1 to 4, that sender and receiver compare by value.
 */
package com.melvenia.android.dataSynchronization;

public class DataSynchronizationConfig {
	public final static String FILTER_DataSynchronization = "DataSynchronizationService";
	public final static String FILTER_DataSynchronization_Finish = "DataSynchronizationServiceFinish";
	/**
	 * 注册、使用云端策略、开通视频包
	 */
	public final static int CMD_DataSynchronization_Remote = 1;
	/**
	 * 使用本地策略并立即执行数据同步
	 */
	public final static int CMD_DataSynchronization_ExcuteNow = 2;
	/**
	 * 同步完成
	 */
	public final static int CMD_DataSynchronization_Finish = 3;
	/**
	 * 系统异常
	 */
	public final static int CMD_DataSynchronization_Error = 4;

}
