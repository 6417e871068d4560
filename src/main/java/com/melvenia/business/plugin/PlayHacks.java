/*
 * Holds one process-wide playback history record in a static field, which each setter replaces
 * whole, getHistoryInfo reads, and clearHistoryInfo resets to null.
 */
package com.melvenia.business.plugin;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;

public class PlayHacks {

	// 保存播放记录
	private static HistoryOpusInfoTableDto sHistoryInfo;

	public static HistoryOpusInfoTableDto getHistoryInfo() {
		return sHistoryInfo;
	}

	public static void clearHistoryInfo() {
		sHistoryInfo = null;
	}

	public static void setHistoryInfo(HistoryOpusInfoTableDto info) {
		// Stores a new record built from info, not the passed object itself.
		sHistoryInfo = new HistoryOpusInfoTableDto(info);
	}

	public static void setHistoryInfo(CartoonBaseInfo info, String opusId,
			String contentId, int position) {
		// Seven fields are filled: the opus id, content id and index come from the arguments, the
		// rest from info.
		sHistoryInfo = new HistoryOpusInfoTableDto();
		sHistoryInfo.opusId = opusId;
		sHistoryInfo.opusName = info.opusName;
		sHistoryInfo.lastContentName = info.lastContentName;
		sHistoryInfo.lastIndex = position;
		sHistoryInfo.firstContentId = contentId;
		sHistoryInfo.opusUrl = info.opusUrl;
		sHistoryInfo.opusWapUrl = info.opusWapUrl;
	}

	public static void setHistoryInfo(DownloadingListTableDto downDto) {
		// Fills only id, name and url; other fields keep their defaults.
		sHistoryInfo = new HistoryOpusInfoTableDto();
		sHistoryInfo.opusId = downDto.opusId;
		sHistoryInfo.opusName = downDto.opusName;
		sHistoryInfo.opusUrl = downDto.opusUrl;
	}
}
