/*
 * Listener the player registers through PlayHelper.setPlayer; PlayWork posts each of these
 * callbacks through the main-looper Handler, so they run on the main thread.
 */
package com.melvenia.business.plugin;

import com.brinevik.plugin.model.WatchOpusInfo;

public interface PlayHelper$PlayCallback
{
    static final int ERR_DATA = 0;
    public void onPlay(PlayHelper$PlayRequest request, WatchOpusInfo contentInfo);
    public void onReachBeginOrEnd(PlayHelper$PlayRequest request);
    public void onAuthSuccess(PlayHelper$PlayRequest request, WatchOpusInfo contentInfo);
    public void onError(PlayHelper$PlayRequest request, PlayHelper$PlayCallback$Error error, String message);
}
