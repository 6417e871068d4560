/*
 * Purchase listener that PlayWork.startPurchase hands to the order dialog. An error closes any ad
 * player and is reported as AuthFailed, with the interface name as the message. A cancel becomes
 * OrderCancel unless the purchase was for ad play. A completed authorization is reported as
 * success only while the work is still current, and handleAdPlay always answers true.
 */
package com.melvenia.business.plugin;

import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.business.purchase.IPurchaseCallbackFoAd;
import com.brinevik.ad.AdPlayer;

/**
 * @brief 订购回调
 */
class PurchaseCallback implements IPurchaseCallbackFoAd {

    // 父亲的引用
    final PlayWork work;
    // 广告播放
    private final AdPlayer adPlayer;
    // 看广告
    private final boolean forAdPlay;

    PurchaseCallback(PlayWork work, AdPlayer adPlayer, boolean forAdPlay) {
        this.work = work;
        this.adPlayer = adPlayer;
        this.forAdPlay = forAdPlay;
    }

    @Override
    public void onErrCallback(int code, String interfaceName) {
        if (this.adPlayer != null) {
            this.adPlayer.close();
        }
        work.invokeError(work.request, PlayHelper$PlayCallback$Error.AuthFailed, interfaceName);
    }

    @Override
    public void onCancel() {
        if (!this.forAdPlay) {
            work.invokeError(work.request, PlayHelper$PlayCallback$Error.OrderCancel, "取消支付");
        }
    }

    @Override
    public void onPurchased() {
        // Only closes the ad player; success is reported through onAuthSucceed.
        if (this.adPlayer != null) {
            this.adPlayer.close();
        }
    }

    @Override
    public void onAuthSucceed(AuthResult authResult) {
        if (work.checkCurrentWork()
                ) {
            work.invokeAuthSuccess(work.request, work.contentInfo);
        }
    }

    @Override
    public boolean handleAdPlay() {
        return true;
    }
}
