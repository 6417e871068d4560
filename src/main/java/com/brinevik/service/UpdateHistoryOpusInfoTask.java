/*
 * Runnable queued by AidlUtil.updateHistoryOpusInfo that records reading progress for one chapter:
 * run copies six captured values into a new HistoryOpusInfoTableDto and passes it to
 * LocalBiz.updateWatchInfo.
 */
package com.brinevik.service;

import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.LocalBiz;

/**
 * 更新历史浏览记录的Task
 */
final class UpdateHistoryOpusInfoTask implements Runnable {

	private final int channelId;
	private final String opusId;
	private final String contentId;
	private final String current;
	private final String total;

	private final int quality;

	UpdateHistoryOpusInfoTask(int channelId, String opusId, String contentId, String current, String total,
			int quality) {
		this.channelId = channelId;
		this.opusId = opusId;
		this.contentId = contentId;
		this.current = current;
		this.total = total;

		this.quality = quality;
	}

	@Override
	public void run() {
		// Only the channel, opus, content, current, total and quality fields are set; the DTO's
		// other fields keep their defaults.
		HistoryOpusInfoTableDto historyOpusInfo = new HistoryOpusInfoTableDto();
		historyOpusInfo.channelId = this.channelId;
		historyOpusInfo.opusId = this.opusId;
		historyOpusInfo.contentId = this.contentId;
		historyOpusInfo.current = this.current;
		historyOpusInfo.total = this.total;
		historyOpusInfo.quality = this.quality;

		LocalBiz localBiz = new LocalBiz();
		// Exceptions are not caught here, so a failure ends the task.
		localBiz.updateWatchInfo(historyOpusInfo);
	}
}
