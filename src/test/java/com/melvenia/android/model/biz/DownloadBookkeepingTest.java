package com.melvenia.android.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinevik.android.sdk.HdmManager;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;
import com.melvenia.android.model.cache.dbImpl.OrderInfoStrategy;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter's way through the download tables, as DownloadHelp queues it and DownloadService ends it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBookkeepingTest {

	@Test
	public void queuedChapterIsDownloadingUntilFinishedThenDownloadedUntilDeleted() {
		HdmManager.init(RuntimeEnvironment.getApplication());
		DownloadedBiz downloaded = new DownloadedBiz();
		DownloadingBiz downloading = new DownloadingBiz();
		String opusAutoId = downloaded.addDownloadOpusInfo(2, "1001", "海港", "作者", 4, "简介", "http://img/1001.jpg");
		assertEquals(opusAutoId, downloaded.getOpusAutoId(2, "1001"));
		String contentAutoId = downloaded.addDownloadContentInfo(2, opusAutoId, "1001", "c1", "第1话", "", "", 1, 1, 2, 2048L, 1);
		downloading.saveEntity(contentAutoId, "", 0, 0, "/sdcard/CMDM/Content/", 1);
		HashMap<Integer, Long> threads = new HashMap<Integer, Long>();
		threads.put(0, 512L);
		threads.put(1, 256L);
		new DownloadThreadBiz().saveThreadDownloadDate(contentAutoId, threads);

		DownloadingListTableDto queued = find(downloading, contentAutoId);
		assertEquals(1, queued.status);
		assertEquals("海港", queued.opusName);
		assertEquals(threads, queued.downThreads);
		assertTrue(downloaded.isHasContentInfo(2, "1001", "c1"));

		downloading.updateDownloadProgressAndStatus(contentAutoId, 100, 5);
		assertNull(find(downloading, contentAutoId));
		assertEquals("第1话", downloaded.getDownloadedListByOpusId(2, "1001", 1, 10).get(0).getContentName());

		assertTrue(downloaded.deleteDownloadedByContentId(2, "1001", "c1"));
		assertFalse(downloaded.isHasContentInfo(2, "1001", "c1"));
		assertTrue(downloaded.getDownloadedListByOpusId(2, "1001", 1, 10).isEmpty());
	}

	/** A chapter taken off the download list is no longer marked downloaded in the catalogue. */
	@Test
	public void removedChapterIsNotMarkedDownloaded() {
		HdmManager.init(RuntimeEnvironment.getApplication());
		DownloadedBiz downloaded = new DownloadedBiz();
		DownloadingBiz downloading = new DownloadingBiz();
		String opusAutoId = downloaded.addDownloadOpusInfo(2, "1002", "海港", "作者", 4, "简介", "http://img/1002.jpg");
		String contentAutoId = downloaded.addDownloadContentInfo(2, opusAutoId, "1002", "c1", "第1话", "", "", 1, 1, 2, 2048L, 1);
		downloading.saveEntity(contentAutoId, "", 0, 0, "/sdcard/CMDM/Content/", 1);
		downloading.deleteFromDownloadList(contentAutoId);

		assertFalse(new OrderInfoStrategy().getOrderAndDownloadedList(2, "1002").get(contentAutoId).isDownload());
	}

	private static DownloadingListTableDto find(DownloadingBiz biz, String contentAutoId) {
		for (DownloadingListTableDto dto : biz.getDownloadingList()) {
			if (contentAutoId.equals(dto.contentAutoId)) {
				return dto;
			}
		}
		return null;
	}
}
