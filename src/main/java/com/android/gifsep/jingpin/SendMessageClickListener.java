/*
 * On every click, sends an empty message with what fixed at 0 to the given Handler. The work then
 * runs later on that handler's thread rather than inside onClick.
 */
package com.android.gifsep.jingpin;

import android.os.Handler;
import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
    SendMessageClickListener(LoadingStateView LoadingStateView, Handler handler) {
        super();
        owner = LoadingStateView;
        this.handler = handler;
        messageWhat = 0;
    }

    final LoadingStateView owner;

    @Override
    public final void onClick(View view) {
        handler.sendEmptyMessage(messageWhat);
    }

    private final Handler handler;
    private final int messageWhat;
}
