package com.brinevik.framwork;

import android.os.Handler;

/**
 * The view's handler, made on the thread that builds the view (the UI thread), for posting work
 * back to it.
 */
final class BaseViewHandler extends Handler {
    final BaseView view;

    BaseViewHandler(BaseView view) {
        this.view = view;
    }
}
