package com.android.cartoon.view;

import android.os.Handler;
import android.os.Message;

import com.android.bitmap.LoaderUtil;

/**
 * Runs listener callbacks on the main thread for events raised on the render thread. The listener
 * must be set before any message is sent.
 */
final class CartoonHandler extends Handler {
    final CartoonRollView view;

    CartoonHandler(CartoonRollView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            // the page shown at the focus line changed
            case 11111:
                view.listener.queryData(1101, msg.arg1);
                break;
            // scrolled past the first page
            case 22222:
                // The direction flag is set before the callback so that the listener can read
                // which way the chapter changes.
                LoaderUtil.chapterDirection = 1;
                view.listener.onUpChapter();
                break;
            // scrolled past the last page
            case 33333:
                LoaderUtil.chapterDirection = 2;
                view.listener.onDownChapter();
                break;
            // tap in the center of the view
            case 44444:
                view.listener.onTouchCenter();
                break;
            // current page has no bitmap and no network is available
            case 55555:
                view.listener.queryData(1102, msg.arg1);
                break;
            default:
                break;
        }

    }
}
