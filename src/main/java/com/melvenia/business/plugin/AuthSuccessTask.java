/*
 * Runnable that PlayWork.invokeAuthSuccess posts to the main thread. It first records a success
 * statistic for the content through PlayHelper, which counts only some channels. It then hands the
 * request and fetched details to the callback's onAuthSuccess.
 */
package com.melvenia.business.plugin;

import com.brinevik.plugin.model.WatchOpusInfo;

/**
 * @brief 授权成功
 */
class AuthSuccessTask implements Runnable {
    // 父亲的引用
    final PlayWork work;
    // 内容详情
    private final WatchOpusInfo contentInfo;
    // 回调
    private final PlayHelper$PlayCallback callback;
    // 请求
    private final PlayHelper$PlayRequest request;

    AuthSuccessTask(PlayWork work, WatchOpusInfo contentInfo, PlayHelper$PlayCallback callback, PlayHelper$PlayRequest request) {
        this.work = work;
        this.contentInfo = contentInfo;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {

        // 授权成功
        work.helper.staticsticsKeyOperationSuccess(contentInfo);

        callback.onAuthSuccess(request, contentInfo);
    }
}
