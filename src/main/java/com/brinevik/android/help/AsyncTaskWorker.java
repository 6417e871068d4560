/*
 * Background body of the task: it flags the task as invoked before any work, drops the thread to
 * background priority, then runs doInBackground on the inherited params and posts the result.
 */
package com.brinevik.android.help;

import android.os.Process;

final class AsyncTaskWorker extends AsyncWorker {
    final AsyncTask task;

    AsyncTaskWorker(AsyncTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        task.mTaskInvoked.set(true);

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(params));
    }
}
