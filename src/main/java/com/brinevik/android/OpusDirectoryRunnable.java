/*
 * Background job for OpusDirectoryAction. run fetches the directory with
 * OpusDetailBiz.getDirectoryWithOlder, using the activity's channel id, its opus id and the cached
 * list. It then posts the result to the activity's mHandler, so actionBack runs on that handler's
 * thread rather than on the worker thread.
 */
package com.brinevik.android;

import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

final class OpusDirectoryRunnable implements Runnable {
    OpusDirectoryRunnable(final OpusDirectoryAction action, final ArrayList list) {
        this.action = action;
        this.list = list;
    }

    final OpusDirectoryAction action;

    /**
     * 本地缓存的目录列表
     */
    private final ArrayList list;

    @Override
    public final void run() {
        OpusDetailBiz opusDetailBiz = new OpusDetailBiz();
        ResponseBean<ArrayList<CartoonCatalogueItem>> resultbean = opusDetailBiz
                .getDirectoryWithOlder(action.activity.mChannelId, action.activity.mOpusId, list);
        action.activity.mHandler.post(new OpusDirectoryResultRunnable(this, resultbean));
    }
}
