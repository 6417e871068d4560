/*
 * Receives play results for the comic player and routes each outcome to ComicPlayerView. Loaded
 * content is shown unless an offline-to-online switch takes over, and a matching authorisation
 * unlocks the seek bar and page limit. Errors either reset the prev/next loading flags or offer a
 * reload. Running past either end stops prev or next loading with a toast or an exit dialog.
 */
package com.brinevik.plugin.view;

import android.text.TextUtils;

import com.melvenia.business.plugin.PlayHelper$PlayCallback;
import com.melvenia.business.plugin.PlayHelper$PlayCallback$Error;
import com.melvenia.business.plugin.PlayHelper$PlayRequest;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.plugin.utils.NetworkUtils;
import com.brinevik.plugin.utils.PlayerActivityConstants;

final class ComicPlayCallback implements PlayHelper$PlayCallback {
    final ComicPlayerView playerView;

    ComicPlayCallback(ComicPlayerView comicPlayerView) {
        this.playerView = comicPlayerView;
    }

    @Override
    public final void onPlay(PlayHelper$PlayRequest playRequest, WatchOpusInfo watchOpusInfo) {
        // A null info is dropped without logging or any view change.
        if (watchOpusInfo != null) {
            PrintLog.d("AuthTask", "获取作品信息成功：" + watchOpusInfo.toString());
            // When isOfflineToOnline returns true, handleOnPlay is skipped for this request.
            if (this.playerView.isOfflineToOnline(playRequest, watchOpusInfo)) {
                return;
            }
            this.playerView.handleOnPlay(playRequest, watchOpusInfo);
        }
    }

    @Override
    public final void onAuthSuccess(PlayHelper$PlayRequest playRequest, WatchOpusInfo watchOpusInfo) {
        // Authorisation is ignored when no content is current or its id is empty.
        if (this.playerView.mCurrentWatchOpusInfo == null || TextUtils.isEmpty(this.playerView.mCurrentWatchOpusInfo.contentId)) {
            return;
        }
        // Only a result for the content now on screen unlocks it; a late result for earlier
        // content changes nothing.
        if (playRequest.contentId.equals(this.playerView.mCurrentWatchOpusInfo.contentId)) {
            this.playerView.setPreviewSeekBarEnabled(true);
            this.playerView.mIsAuthSuccess = true;
            this.playerView.cancelLimitPage();
            PrintLog.d("AuthTask", "鉴权成功");
        }
    }

    @Override
    public final void onError(PlayHelper$PlayRequest playRequest, PlayHelper$PlayCallback$Error error, String str) {
        PrintLog.d("AuthTask", "error:" + error.name().toString() + " ; errorMsg:" + str);
        // For a next or prev load, only the loading flags are reset so the reader stays on the
        // current content; a normal load posts SHOW_RELOAD to the view handler instead.
        if (error == PlayHelper$PlayCallback$Error.UrlFalied) {
            if (playRequest.isPlayNext() || playRequest.isPlayPrev()) {
                ProgressDialogHelp.dismissProgressDialog();
                this.playerView.mIsLoadingPrevContent = false;
                this.playerView.mIsLoadingNextContent = false;
                // In this branch the literal 执行成功 is not toasted; any other text is.
                if (!"执行成功".equals(str)) {
                    ToastUtil.displayToast(str);
                }
                PrintLog.i("ComicPlayer", "加载上、下话获取地址失败");
                return;
            }
            // The reload message carries no payload, and the toast below is skipped when str is
            // the literal 执行成功.
            this.playerView.sendHandleMessage(this.playerView.viewHandle, PlayerActivityConstants.SHOW_RELOAD, null);
            if ("执行成功".equals(str)) {
                return;
            }
            ToastUtil.displayToast(str);
            return;
        }
        if (error == PlayHelper$PlayCallback$Error.OrderCancel || error == PlayHelper$PlayCallback$Error.LoginCancel) {
            // A login or order cancellation still records history before any toast.
            this.playerView.saveBrowsingHistory();
            if ("执行成功".equals(str)) {
                return;
            }
            ToastUtil.displayToast(str);
            return;
        }
        // Any other error toasts str unconditionally, then saves history.
        ToastUtil.displayToast(str);
        this.playerView.saveBrowsingHistory();
    }

    @Override
    public final void onReachBeginOrEnd(PlayHelper$PlayRequest playRequest) {
        // The progress dialog closes for every request, even one that is neither next nor prev.
        ProgressDialogHelp.dismissProgressDialog();
        if (playRequest.isPlayNext()) {
            this.playerView.mIsLoadingNextContent = false;
            // Past the last item, an online reader gets the confirm-exit dialog built for this
            // channel and opus, and an offline one gets the offline exit dialog. Each dialog
            // reports to the listener the view holds.
            if (NetworkUtils.isNetworkAvailable()) {
                PluginConfirmToExitDialog pluginConfirmToExitDialog = new PluginConfirmToExitDialog(this.playerView.mComicPlayerActivity, this.playerView.mChannelId, this.playerView.mOpusId, StringHelp.getResourcesString(R.string.comic_exit_dialog_tip));
                pluginConfirmToExitDialog.setOnPluginExitDialogCallbackListener(this.playerView.mOnPluginExitDialogCallbackListener);
                pluginConfirmToExitDialog.show();
                return;
            }
            PluginOfflineExitDialog pluginOfflineExitDialog = new PluginOfflineExitDialog(this.playerView.mContext);
            pluginOfflineExitDialog.setOnOfflineExitListener(this.playerView.mOnOfflineExitListener);
            pluginOfflineExitDialog.show();
            return;
        }
        if (playRequest.isPlayPrev()) {
            this.playerView.mIsLoadingPrevContent = false;
            ToastUtil.displayToast(R.string.comic_toast_no_previous_content);
        }
    }
}
