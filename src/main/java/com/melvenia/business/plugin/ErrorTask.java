/*
 * Runnable that PlayWork.invokeError posts to the main thread. It records a failure statistic
 * against the work's current content, which PlayHelper skips while that content is still null. It
 * then forwards the error kind and message to the callback's onError.
 */
package com.melvenia.business.plugin;

/**
 * @brief 错误回调
 */
class ErrorTask implements Runnable {
    // 父亲的引用
    final PlayWork work;
    // 错误码
    private final PlayHelper$PlayCallback$Error error;
    // 回调
    private final PlayHelper$PlayCallback callback;
    // 请求
    private final PlayHelper$PlayRequest request;
    // 错误信息
    private final String message;

    ErrorTask(PlayWork work, PlayHelper$PlayCallback$Error error, PlayHelper$PlayCallback callback, PlayHelper$PlayRequest request, String message) {
        this.work = work;
        this.error = error;
        this.callback = callback;
        this.request = request;
        this.message = message;
    }

    @Override
    public void run() {

        // 统计失败
        work.helper.staticsticsKeyOperationFail(work.contentInfo, error);

        callback.onError(request, error, message);
    }
}
