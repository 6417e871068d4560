/*
 * Runnable for one request. It resolves a previous or next content id when asked, fetches the
 * content details, posts onPlay and saves watch history. When requestAuth is set, it then checks
 * ordering, login and authorization. Results reach the callback only as tasks posted through
 * PlayHelper.runOnUi. It shares mCurrentPlayWork and mCurrentRequest with PlayHelper under the
 * PlayHelper.class lock. Login and purchase answers arrive later through LoginActionCallback and
 * PurchaseCallback, which re-enter through checkCurrentWork, invokeError and invokeAuthSuccess.
 */
package com.melvenia.business.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.LocalBiz;
import com.melvenia.android.model.biz.PluginBiz;
import com.melvenia.android.model.biz.PurchaseBiz;
import com.melvenia.common.dataprovider.OpertionTypeDP;
import com.melvenia.common.dataprovider.SettingConfigDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.WatchTypeEnum;
import com.brinevik.ad.AdPlayer;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.plugin.utils.NetworkUtils;

class PlayWork implements Runnable {

    final PlayHelper helper;
    /**
     * Set by PlayHelper.postPlayWork when a newer work is posted and read while this one runs,
     * hence volatile; getContentInfo and isAuthing read it.
     */
    volatile boolean stopped;
    String watchType;
    /**
     * Holds the server message from the last failed online fetch, passed on as the UrlFalied error
     * text.
     */
    String errorMsg;

    PlayHelper$PlayRequest request;
    WatchOpusInfo contentInfo;

    public PlayWork(PlayHelper helper, PlayHelper$PlayRequest request) {
        this(helper, request, null);
    }

    public PlayWork(PlayHelper helper, PlayHelper$PlayRequest request, WatchOpusInfo contentInfo) {
        this.helper = helper;
        stopped = false;
        this.request = request;
        this.contentInfo = contentInfo;
        watchType = WatchTypeEnum.getWorkTypeByChannelId(request.channelId);
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        // A work created by startAuth already carries details and skips straight to authorization.
        if (contentInfo == null)
            getContentInfo();

        // When the fetch fails or a previous/next request hits the first or last item, contentInfo
        // stays null and the work ends here.
        if (request.requestAuth && contentInfo != null) {
            authContent();
        }

        // Clears the slot only if it still holds this work, so a newer work posted meanwhile stays
        // current.
        synchronized (PlayHelper.class) {
            if (helper.mCurrentPlayWork == this) {
                helper.mCurrentPlayWork = null;
            }
        }
    }

    /**
     * Compares by value, so a newer request for the same content, quality and authOnly flag still
     * counts as current; a startAuth request does not match an earlier play request.
     */
    final boolean checkCurrentWork() {
        Activity activity = helper.getActivity();
        if (activity != null && !activity.isFinishing()
                && request.equals(helper.mCurrentRequest)) {
            return true;
        }
        return false;
    }

    private void getContentInfo() {
        if (getPrevOrNextContentInfoIfNeed()) {
            // 获取详情
            contentInfo = getLocalContentInfo();
            if (contentInfo == null) {
                contentInfo = getOnlineContentInfo();
            }
            // A newer work was posted during the fetch, so the result is dropped with no callback
            // and no history write.
            if (stopped) {
                return;
            }
            if (contentInfo != null) {
                // The start position comes from the bookmark when one is given, otherwise from
                // stored watch history; with neither, the fetched value stays.
                if (request.isFromBookMark) {
                    contentInfo.current = request.markValue;
                } else {
                    HistoryOpusInfoTableDto history = new LocalBiz().getWatchHistory(request.opusId, request.contentId);
                    if (history != null) {
                        contentInfo.current = history.current;
                    }
                }
                if (!request.authOnly) {
                    invokePlay(request, contentInfo);
                }
                saveHistory();
            } else {
                // errorMsg is null here when the online fetch was skipped because the activity or
                // callback was gone.
                invokeError(request, PlayHelper$PlayCallback$Error.UrlFalied, errorMsg);
            }
        }
    }

    private void saveHistory() {
        // A record prepared earlier through PlayHacks is reused when present, so fields not copied
        // below keep their values; the pending record is cleared once saved.
        HistoryOpusInfoTableDto historyOpusInfo = PlayHacks.getHistoryInfo();
        if (historyOpusInfo == null) {
            historyOpusInfo = new HistoryOpusInfoTableDto();
            historyOpusInfo.contentId = contentInfo.contentId;
        }

        historyOpusInfo.opusId = contentInfo.opusId;
        historyOpusInfo.opusName = contentInfo.opusName;
        historyOpusInfo.contentId = contentInfo.contentId;
        historyOpusInfo.contentName = contentInfo.contentName;

        historyOpusInfo.channelId = contentInfo.channelId;
        historyOpusInfo.indexId = contentInfo.indexId;
        historyOpusInfo.current = contentInfo.current;
        historyOpusInfo.isFree = contentInfo.isFree;

        historyOpusInfo.preContentId = contentInfo.prevContentId;
        historyOpusInfo.nextContentId = contentInfo.nextContentId;
        historyOpusInfo.opusUrl = contentInfo.opusUrl;
        historyOpusInfo.opusWapUrl = contentInfo.opusWapUrl;
        historyOpusInfo.pluginType = contentInfo.pluginType;

        historyOpusInfo.quality = contentInfo.quality;

        if (contentInfo.isOnline) {
            historyOpusInfo.viewMode = 1;
        } else {
            historyOpusInfo.viewMode = 0;
        }

        LocalBiz localBiz = new LocalBiz();
        localBiz.addHistoryOpusInfo(historyOpusInfo);

        PlayHacks.clearHistoryInfo();
    }

    private void invokeReachBeginOrEnd(PlayHelper$PlayRequest request, WatchOpusInfo result) {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        PrintLog.d("PlayHelper", "" + result);
        if (cb != null) {
            helper.runOnUi(new ReachBeginOrEndTask(this, cb, request));
        }
    }

    private void invokePlay(PlayHelper$PlayRequest request, WatchOpusInfo result) {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        PrintLog.d("PlayHelper", result.toString());
        if (cb != null) {
            helper.runOnUi(new PlayTask(this, cb, request, result));
        }
    }

    final void invokeAuthSuccess(PlayHelper$PlayRequest request, WatchOpusInfo result) {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        if (cb != null) {
            helper.runOnUi(new AuthSuccessTask(this, result, cb, request));
        }
    }

    final void invokeError(PlayHelper$PlayRequest request, PlayHelper$PlayCallback$Error type, String message) {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        if (cb != null) {
            helper.runOnUi(new ErrorTask(this, type, cb, request, message));
        }
    }

    private boolean getPrevOrNextContentInfoIfNeed() {
        if (request.isPlayCurrent()) {
            return true;
        }
        WatchOpusInfo opusInfo = null;
        // The current content's details are loaded only to learn its neighbours, online first when
        // the network is up, then locally.
        if (NetworkUtils.isNetworkAvailable()) {
            opusInfo = getOnlineContentInfo();
        }
        if (opusInfo == null) {
            opusInfo = getLocalContentInfo();
        }
        // contentId is rewritten in place, and mCurrentRequest is this same object, so
        // checkCurrentWork still matches. If no details were found, the id is left unchanged and
        // the original content is fetched. An empty neighbour id means the first or last item was
        // reached: onReachBeginOrEnd is posted and fetching stops.
        if (opusInfo != null) {
            request.contentId = request.isPlayNext() ? opusInfo.nextContentId
                    : opusInfo.prevContentId;
            if (TextUtils.isEmpty(request.contentId)) {
                invokeReachBeginOrEnd(request, null);
                return false;
            }
        }
        return true;
    }

    private WatchOpusInfo getLocalContentInfo() {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        Activity ac = helper.getActivity();
        if (cb != null && ac == null) {
            return null;
        }
        return null;
    }


    private WatchOpusInfo getOnlineContentInfo() {

        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        Activity ac = helper.getActivity();
        if (cb == null || ac == null) {
            return null;
        }
        WatchOpusInfo result = null;
        ResponseBean<WatchOpusInfo> bean = new PluginBiz().queryWatchOpusInfo(
                request.channelId, request.opusId, request.contentId, request.quality, watchType);
        // Success needs both the response and its result to report success. For every channel
        // except 4, the URL is then replaced with the one from SettingConfigDP.getRedirectUrlFull,
        // and an empty answer turns the whole fetch into a failure.
        boolean isSuccess = bean.isSuccessForResult() && bean.result.isSuccess();
        PrintLog.d("resultValue", "success=" + isSuccess + ", " + bean.toString());

        if (isSuccess && 4 != request.channelId) {
            // 通过redirect api取得实际的URL
            String url = bean.result.url;
            String nextUrl = SettingConfigDP.getRedirectUrlFull(url);
            if (!TextUtils.isEmpty(nextUrl)) {
                bean.result.url = nextUrl;
            } else {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            PrintLog.w("resultValue", "url=" + bean.result.url);
            result = bean.result;
        } else {
            errorMsg = bean.message;
        }
        return result;
    }

    private void authContent() {
        PlayHelper$PlayCallback cb = helper.getPlayCallback();
        Activity ac = helper.getActivity();

        // Once the activity or callback is gone, nothing is authorized and nothing is posted.
        if (cb == null || ac == null) {
            return;
        }
        PurchaseBiz biz = new PurchaseBiz();
        LocalBiz localBiz = new LocalBiz();
        // Content already ordered locally is reported as authorized with no server call and no
        // current-work check.
        boolean isOrdered = localBiz.isContentOrdered(request.opusId, request.contentId);
        if (!isOrdered) {
            // Paid content with no logged-in user opens login on the main thread. A successful
            // login posts a fresh auth-only work through startAuth, which runs this method again.
            if (!contentInfo.isFree() && !UserInfoDP.getUserInfo().isUserLogin()) {
                LoginActionCallback loginAction = new LoginActionCallback(this);
                helper.runOnUi(new LoginTask(this, loginAction));
            } else if (checkCurrentWork()
                    ) { // login done.
                helper.authUtil.finishAll();
                ResponseBean<OrderInfo> result = biz.opusAuth(request.channelId, request.opusId,
                        request.contentId, request.quality, watchType, request.authForAd);
                // A successful call whose order is usable is reported as success. A successful
                // call whose order is not usable opens the order dialog with the content names
                // filled in. A failed call becomes DataFailed.
                if (result.isSuccessForResult()) {
                    if (result.result.isCanUse()) {
                        invokeAuthSuccess(request, contentInfo);
                    } else {
                        // 不可用，需要订购
                        OrderInfo resultInfo = result.result;
                        resultInfo.opusName = contentInfo.opusName;
                        resultInfo.contentName = contentInfo.contentName;
                        startPurchase(resultInfo, null, false);
                    }
                } else {
                    invokeError(request, PlayHelper$PlayCallback$Error.DataFailed, result.message);
                }
            }
        } else {
            invokeAuthSuccess(request, contentInfo);
        }
    }

    // 订购
    private void startPurchase(OrderInfo orderInfo, AdPlayer adPlayer, boolean forAdPlay) {
        int operationType = OpertionTypeDP.getOpertionTypeByChannelId(request.channelId);
        // This is the only caller, so these purchases never involve an ad player and a
        // cancellation is always reported.
        PurchaseCallback callback = new PurchaseCallback(this, adPlayer, forAdPlay);
        helper.runOnUi(new OrderDialogTask(this, operationType, orderInfo, forAdPlay, callback));
    }
}
