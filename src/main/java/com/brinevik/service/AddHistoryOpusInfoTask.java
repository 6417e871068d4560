/*
 * Runnable that saves one history entry. AidlUtil.addHistoryOpusInfo builds it from fifteen values
 * and hands it to ExecutorServiceHelp; run later copies those values into a new
 * HistoryOpusInfoTableDto and passes it to LocalBiz.addHistoryOpusInfo. Every field is final and
 * set once in the constructor, so the values are fixed when the task is created, not when it runs.
 */
package com.brinevik.service;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.LocalBiz;

/**
 * 添加历史浏览记录的Task
 */
final class AddHistoryOpusInfoTask implements Runnable {

	private final int channelId;
	private final String opusId;
	private final String opusWapUrl;
	private final String lastContentName;
	private final String contentId;
	private final String contentName;
	private final int viewMode;
	/**
	 * current and total are held as strings and copied without parsing.
	 */
	private final String current;
	private final String total;
	private final int quality;
	private final String nextContentId;
	private final String url;
	private final int indexId;
	private final int pluginType;
	private final int isFree;

	AddHistoryOpusInfoTask(int channelId, String opusId, String opusWapUrl, String lastContentName,
			String contentId, String contentName, int viewMode, String current, String total, int quality,
			String nextContentId, String url, int indexId, int pluginType, int isFree) {
		this.channelId = channelId;
		this.opusId = opusId;
		this.opusWapUrl = opusWapUrl;
		this.lastContentName = lastContentName;
		this.contentId = contentId;
		this.contentName = contentName;
		this.viewMode = viewMode;
		this.current = current;
		this.total = total;
		this.quality = quality;
		this.nextContentId = nextContentId;
		this.url = url;
		this.indexId = indexId;
		this.pluginType = pluginType;
		this.isFree = isFree;
	}

	@Override
	public void run() {
		// Each run creates its own LocalBiz and DTO instead of reusing one across tasks.
		LocalBiz localBiz = new LocalBiz();
		HistoryOpusInfoTableDto historyOpusInfo = new HistoryOpusInfoTableDto();
		historyOpusInfo.channelId = channelId;
		historyOpusInfo.opusId = opusId;
		historyOpusInfo.opusWapUrl = opusWapUrl;
		historyOpusInfo.lastContentName = lastContentName;
		historyOpusInfo.contentId = contentId;
		historyOpusInfo.contentName = contentName;
		historyOpusInfo.viewMode = viewMode;
		historyOpusInfo.current = current;
		historyOpusInfo.total = total;
		historyOpusInfo.quality = quality;
		historyOpusInfo.nextContentId = nextContentId;
		historyOpusInfo.url = url;
		historyOpusInfo.indexId = indexId;
		historyOpusInfo.pluginType = pluginType;
		historyOpusInfo.isFree = isFree;
		// Exceptions from this call are not caught here, so they end the task on whatever thread
		// runs it.
		localBiz.addHistoryOpusInfo(historyOpusInfo);
	}
}
