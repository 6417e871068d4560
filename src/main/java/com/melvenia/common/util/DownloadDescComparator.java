/*
 * Orders download rows by indexId descending by swapping the operands; indexes 2 and 5 give 3,
 * placing episode 5 first.
 */
package com.melvenia.common.util;

import com.melvenia.android.model.bean.download.DownloadingListTableDto;

import java.util.Comparator;

/**
 * 将下载列表按集序号降序排列
 */
public class DownloadDescComparator implements Comparator<DownloadingListTableDto> {
    @Override
    public int compare(DownloadingListTableDto dlt1, DownloadingListTableDto dlt2) {
        return dlt2.indexId - dlt1.indexId;
    }
}
