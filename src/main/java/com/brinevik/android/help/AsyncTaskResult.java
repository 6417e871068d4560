/*
 * Pairs a task with the values posted for it, which the handler unpacks.
 */
package com.brinevik.android.help;

final class AsyncTaskResult<Data> {
    final AsyncTask task;
    final Data[] data;
    AsyncTaskResult(AsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
