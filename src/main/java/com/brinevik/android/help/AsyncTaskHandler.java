/*
 * Dispatches posted AsyncTaskResult messages by their what code. Code 1 sends the first data
 * element to the task's finish, code 2 sends the whole data array to onProgressUpdate, and any
 * other code is ignored.
 */
package com.brinevik.android.help;

import android.os.Handler;
import android.os.Message;

final class AsyncTaskHandler extends Handler {
    private AsyncTaskHandler() {
    }

    AsyncTaskHandler(byte unused) {
        this();
    }

    @Override
    public final void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult)msg.obj;
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
        }
    }
}
