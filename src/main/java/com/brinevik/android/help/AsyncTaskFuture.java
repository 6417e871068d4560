/*
 * Runs the task's Callable as a FutureTask and, once it completes for any reason, passes the
 * outcome to the owning task's postResultIfNotInvoked: the computed value, or null after
 * cancellation. An interrupt is only logged. A failure inside the callable is rethrown unchecked,
 * carrying the original cause.
 */
package com.brinevik.android.help;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class AsyncTaskFuture extends FutureTask {
    final AsyncTask task;

    AsyncTaskFuture(AsyncTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected final void done() {
        try {
            task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            task.postResultIfNotInvoked(null);
        }
    }
}
