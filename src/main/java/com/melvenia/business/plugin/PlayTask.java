/*
 * Runnable that PlayWork.invokePlay posts to the main thread. It passes the request and fetched
 * details to the callback's onPlay. Unlike the auth and error tasks, it records no statistic and
 * does no current-work check.
 */
package com.melvenia.business.plugin;

import com.brinevik.plugin.model.WatchOpusInfo;

/**
 * @brief 回调onPlay
 */
class PlayTask implements Runnable {
    // 父亲的引用
    final PlayWork work;
    // 回调
    private final PlayHelper$PlayCallback callback;
    // 请求
    private final PlayHelper$PlayRequest request;
    // 内容详情
    private final WatchOpusInfo contentInfo;

    PlayTask(PlayWork work, PlayHelper$PlayCallback callback, PlayHelper$PlayRequest request, WatchOpusInfo contentInfo)
    {
        this.work = work;
        this.callback = callback;
        this.request = request;
        this.contentInfo = contentInfo;
    }

    @Override
    public void run()
    {
        callback.onPlay(request, contentInfo);
    }
}
