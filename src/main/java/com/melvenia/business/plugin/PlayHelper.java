/*
 * Singleton that turns play, previous/next, bookmark and authorization requests into PlayWork
 * runnables. setPlayer must run first: it creates the main-looper Handler that runOnUi needs and
 * keeps weak references to the activity and callback. Each start method builds a request and hands
 * it to postPlayWork, which swaps the current work and request under the PlayHelper.class lock and
 * submits the work. PlayWork and its tasks read the activity, callback, current request and
 * PurchaseUtil back from here and report statistics through it.
 */
package com.melvenia.business.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.model.WatchOpusInfo;

import java.lang.ref.WeakReference;

public class PlayHelper {

    /**
     * Being static synchronized, this locks the same PlayHelper.class monitor as the blocks below.
     * An instance whose activity is gone or was never set is replaced by a fresh one, which has no
     * Handler until setPlayer is called.
     */
    public static synchronized PlayHelper getInstance() {
        if (sPlayerHelper != null && sPlayerHelper.getActivity() == null) {
            sPlayerHelper = null;
        }
        if (sPlayerHelper == null) {
            sPlayerHelper = new PlayHelper();
        }
        return sPlayerHelper;
    }


    /**
     * Only weak references are held; once the activity or callback is collected, its getter
     * returns null and PlayWork skips fetching, authorization and callbacks.
     */
    public void setPlayer(Activity activity, PlayHelper$PlayCallback playCallback) {
        mHandler = new Handler(Looper.getMainLooper());
        mActivityRef = new WeakReference<Activity>(activity);
        mPlayCallbackRef = new WeakReference<PlayHelper$PlayCallback>(playCallback);
    }

    //下一个播放
    public void startPlayNext(int channelId, String opusId, String contentId, boolean auth) {
        PlayHelper$PlayRequest request = new PlayHelper$PlayRequest();
        request.channelId = channelId;
        request.opusId = opusId;
        request.contentId = contentId;
        // 频道2固定使用画质1
        request.quality = 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality();
        request.playForPrevOrNext = 1;
        request.requestAuth = auth;
        postPlayWork(new PlayWork(this, request));
    }

    //上一页播放
    public void startPlayPrev(int channelId, String opusId, String contentId, boolean auth) {
        PlayHelper$PlayRequest request = new PlayHelper$PlayRequest();
        request.channelId = channelId;
        request.opusId = opusId;
        request.contentId = contentId;
        request.quality = 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality();
        request.playForPrevOrNext = -1;
        request.requestAuth = auth;
        postPlayWork(new PlayWork(this, request));
    }

    //播放当前内容
    public void startPlay(int channelId, String opusId, String contentId, boolean auth) {
        startPlay(channelId, opusId, contentId, 2 == channelId ? 1 : SharedPreferencesHelp.getAnimeWatchQuality(), auth);
    }

    public void startPlay(int channelId, String opusId, String contentId, int quality, boolean auth) {
        PlayHelper$PlayRequest request = new PlayHelper$PlayRequest();
        request.channelId = channelId;
        request.opusId = opusId;
        request.contentId = contentId;
        request.quality = quality;
        request.requestAuth = auth;
        postPlayWork(new PlayWork(this, request));
    }

    //书签播放
    public void startPlayFromBookMark(int channelId, String opusId, String contentId, int quality, String markValue, boolean auth) {
        PlayHelper$PlayRequest request = new PlayHelper$PlayRequest();
        request.channelId = channelId;
        request.opusId = opusId;
        request.contentId = contentId;
        request.quality = quality;
        request.isFromBookMark = true;
        request.markValue = markValue;
        request.requestAuth = auth;
        postPlayWork(new PlayWork(this, request));

    }

    /**
     * Copies the request so the running work's object stays untouched, and copies the details so
     * the new PlayWork skips fetching and goes straight to authContent. Because authOnly is now
     * set, the new request no longer equals the old one.
     */
    public void startAuth(PlayHelper$PlayRequest request, WatchOpusInfo info) {
        PlayHelper$PlayRequest result = new PlayHelper$PlayRequest(request);
        result.authOnly = true;
        result.requestAuth = true;
        postPlayWork(new PlayWork(this, result, new WatchOpusInfo(info)));
    }

    /**
     * True only while a work for this opus and content is current and not stopped; PlayWork.run
     * clears the current work when it finishes. Both ids must be non-null whenever a work is
     * current.
     */
    public boolean isAuthing(String opudId, String contentId) {
        synchronized (PlayHelper.class) {
            if (mCurrentPlayWork != null && opudId.equals(mCurrentPlayWork.request.opusId)
                    && contentId.equals(mCurrentPlayWork.request.contentId)
                    && mCurrentPlayWork.stopped == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * The previous work is only flagged as stopped, not interrupted, and notices the flag after
     * its content fetch. Swapping both fields inside the lock keeps this in step with run's
     * cleanup and with isAuthing.
     */
    private void postPlayWork(PlayWork work) {
        synchronized (PlayHelper.class) {
            if (mCurrentPlayWork != null && mCurrentPlayWork != work) {
                mCurrentPlayWork.stop();
            }
            mCurrentPlayWork = work;
            mCurrentRequest = work.request;
            ExecutorServiceHelp.baseLogicEexecute(work);
        }
    }

    private Handler mHandler;

    /**
     * Needs the Handler created by setPlayer; every callback task is delivered to the main thread
     * this way.
     */
    final void runOnUi(Runnable runnable) {
        mHandler.post(runnable);
    }

    final PlayHelper$PlayCallback getPlayCallback() {
        return mPlayCallbackRef != null ? mPlayCallbackRef.get() : null;
    }

    final Activity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    private WeakReference<Activity> mActivityRef;
    private WeakReference<PlayHelper$PlayCallback> mPlayCallbackRef;

    private static PlayHelper sPlayerHelper;

    private PlayHelper() {
    }

    PlayWork mCurrentPlayWork;
    /**
     * Unlike mCurrentPlayWork, this is never cleared when a work ends, so login and purchase
     * results that arrive later still pass checkCurrentWork until another request is posted.
     */
    PlayHelper$PlayRequest mCurrentRequest;
    PurchaseUtil authUtil;
    {
        authUtil = new PurchaseUtil();
    }

    /**
     * Counts only channels 2, 4, 5 and 7, as a free or paid play according to isFree; contentInfo
     * must be non-null.
     */
    final void staticsticsKeyOperationSuccess(WatchOpusInfo contentInfo) {
        int channelId = contentInfo.channelId;
        if (channelId == 2 || channelId == 4 || channelId == 5 || channelId == 7) {
            String type = BaseStaticstics.PLAY_FREE_OPUS;
            if (!contentInfo.isFree()) {
                type = BaseStaticstics.PLAY_PAY_OPUS;
            }
            BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getAppcationContext(), type, BaseStaticstics.SUCCESS);
        }
    }

    /**
     * Ignores null content, which is the case when the error comes before the details are fetched.
     * Only AuthFailed and DataFailed are counted, and only for the same four channels.
     */
    final void staticsticsKeyOperationFail(WatchOpusInfo contentInfo, PlayHelper$PlayCallback$Error error) {
        if (contentInfo == null) {
            return;
        }
        if (error == PlayHelper$PlayCallback$Error.AuthFailed || error == PlayHelper$PlayCallback$Error.DataFailed) { //请求失败
            int channelId = contentInfo.channelId;
            if (channelId == 2 || channelId == 4 || channelId == 5 || channelId == 7) {
                String type = BaseStaticstics.PLAY_FREE_OPUS;
                if (!contentInfo.isFree()) {
                    type = BaseStaticstics.PLAY_PAY_OPUS;
                }
                BaseStaticstics.getInstance().keyOperationEvent(HdmManager.getAppcationContext(), type, BaseStaticstics.FAIL);
            }
        }

    }
}
