/*
 * Receives image load errors from the GalleryAdapter row that created it and writes each message
 * to the debug log under the tag "yuanyin".
 */
package com.android.gifsep;

import com.android.gifsep.util.AppLog;

final class LogMessageCallback implements MessageCallback {
	final GalleryAdapter adapter;

    @Override
    public final void onError(String s) {
        AppLog.debug("yuanyin", s);
    }

    LogMessageCallback(GalleryAdapter galleryadapter) {
        adapter = galleryadapter;
    }
}
