/*
 * Callbacks for the offline-to-online dialog: confirm hands back the request and the opus info,
 * and cancel passes nothing.
 */
package com.brinevik.plugin.view;

import com.melvenia.business.plugin.PlayHelper$PlayRequest;
import com.brinevik.plugin.model.WatchOpusInfo;

public interface PluginOfflineToOnlineDialog$OnOfflineToOnlineListener{
    void onConfirmClickListener(PlayHelper$PlayRequest request , WatchOpusInfo watchOpusInfo) ;
    void onCancelClickListener() ;
}
