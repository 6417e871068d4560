/*
 * Paces progress values on the activity's delayHandler. setBounds computes one step, reports it,
 * and schedules a ProgressReplayTask to repeat after interval seconds, until the inherited
 * deadline passes.
 */
package com.android.gifsep;

import cn.quaveza.mms.send.ProgressCounter;

final class FlingScrollListener extends ProgressCounter {
    final MMSEditorActivityLong activity;
    /**
     * -1 marks "not yet set". The first setBounds call where current is not below start stores
     * start here.
     */
    private float baseValue = -1.0f;

    FlingScrollListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    public final void setBounds(float start, float current, int total, int interval) {
        if (!(current < start)) {
            if (this.baseValue == -1.0f) {
                this.baseValue = start;
            }
            // Steps continue only while the time is before deadline.
            if (System.currentTimeMillis() < this.deadline) {
                // advance by one step of the remaining distance and schedule the next step
                float next = start + ((current - this.baseValue) / ((float) (total / interval)));
                // total / interval is integer division: total 10 and interval 2 give 5 steps, so
                // start 0 and current 100 give next 20. A value below the inherited progress stops
                // the chain.
                if (!(next < this.progress)) {
                    onProgressChanged((int) next);
                    this.activity.delayHandler.postDelayed(new ProgressReplayTask(this, next, current, total, interval), (long) (interval * 1000));
                }
            }
        }
    }

    @Override
    public final void onProgressChanged(int value) {
        // Values below progress are dropped, so the shown progress never moves backwards.
        if (value >= this.progress) {
            this.activity.delayHandler.post(new ProgressUpdateRunnable(this, value));
        }
    }
}
