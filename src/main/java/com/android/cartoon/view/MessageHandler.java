/*
 * Receives the codes CartoonView posts and forwards each to the view's ReaderListener on this
 * handler's looper thread. The codes cover a page change, chapter up, chapter down, a center tap
 * and a no-network page request.
 */
package com.android.cartoon.view;

import android.os.Handler;
import android.os.Message;

import com.android.bitmap.LoaderUtil;

// UI 消息分发处理器
final class MessageHandler extends Handler {
    final CartoonView view;

    MessageHandler(CartoonView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 11111:
                view.listener.queryData(1101, msg.arg1);
                break;
            case 22222:
                // 1 marks an upward chapter move and 2 a downward one; the value is set before the
                // listener is called.
                LoaderUtil.chapterDirection = 1;
                view.listener.onUpChapter();
                break;
            case 33333:
                LoaderUtil.chapterDirection = 2;
                view.listener.onDownChapter();
                break;
            case 44444:
                view.listener.onTouchCenter();
                break;
            case 55555:
                view.listener.queryData(1102, msg.arg1);
                break;
        }
    }
}
