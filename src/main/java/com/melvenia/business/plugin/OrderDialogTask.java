/*
 * Runnable that PlayWork.startPurchase posts to the main thread to show the order dialog through
 * the helper's shared PurchaseUtil. It passes the current request's channel, opus, content and
 * quality, the order details, and the PurchaseCallback that reports the outcome.
 */
package com.melvenia.business.plugin;

import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.business.purchase.IPurchaseCallback;

/**
 * @brief 订购
 */
class OrderDialogTask implements Runnable {

    // 父亲的引用
    final PlayWork work;
    // 操作类型
    private final int operationType;
    // 订购内容
    private final OrderInfo orderInfo;
    // 看广告
    private final boolean forAdPlay;
    // 订购回调
    private final IPurchaseCallback purchaseCallback;

    OrderDialogTask(PlayWork work, int operationType, OrderInfo orderInfo, boolean forAdPlay, IPurchaseCallback purchaseCallback) {
        this.work = work;
        this.operationType = operationType;
        this.orderInfo = orderInfo;
        this.forAdPlay = forAdPlay;
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void run() {
        // Skipped when a newer request has replaced this one or the activity is finishing, so an
        // outdated work never opens a dialog.
        if (work.checkCurrentWork()
                ) {
            work.helper.authUtil.orderDialog(work.request.channelId, work.request.opusId,
                    work.request.contentId, work.request.quality, operationType, orderInfo,
                    forAdPlay, purchaseCallback, null);
        }
    }
}
