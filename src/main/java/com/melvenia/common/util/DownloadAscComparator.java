/*
 * Orders download rows by indexId ascending; for indexes 2 and 5 it returns -3, so episode 2 comes
 * first.
 */
package com.melvenia.common.util;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;

import java.util.Comparator;

/**
 * 将下载列表按集序号升序排列
 */
public class DownloadAscComparator implements Comparator<DownloadingListTableDto> {
    @Override
    public int compare(DownloadingListTableDto dlt1, DownloadingListTableDto dlt2) {
        return dlt1.indexId - dlt2.indexId;
    }
}
