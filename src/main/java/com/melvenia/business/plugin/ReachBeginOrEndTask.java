/*
 * Runnable posted by PlayWork when a previous or next request finds no neighbouring content id; it
 * tells the callback through onReachBeginOrEnd, passing the request whose contentId is now empty.
 */
package com.melvenia.business.plugin;

/**
 * @brief 回调onReachBeginOrEnd
 */
class ReachBeginOrEndTask implements Runnable {

    // 父亲的引用
    final PlayWork work;
    // 回调
    private final PlayHelper$PlayCallback callback;
    // 请求
    private final PlayHelper$PlayRequest request;

    ReachBeginOrEndTask(PlayWork work, PlayHelper$PlayCallback callback, PlayHelper$PlayRequest request) {
        this.work = work;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        this.callback.onReachBeginOrEnd(this.request);
    }
}
