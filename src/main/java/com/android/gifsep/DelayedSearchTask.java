package com.android.gifsep;

import com.android.gifsep.util.AppLog;

import java.util.TimerTask;

/**
 * Runs on a Timer thread and sends message 0 only if query still equals savedFrame, meaning no
 * newer text arrived.
 */
final class DelayedSearchTask extends TimerTask {
    final MMSEditorActivity activity;
    private final String query;

    DelayedSearchTask(MMSEditorActivity activity, String query) {
        super();
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
       // pendingTitle is updated even when the query is stale.
       this.activity.pendingTitle = this.query;
       if(this.activity.pendingTitle.equals(this.activity.savedFrame)) {
          AppLog.debug("TAG", "停止输入后3秒");
          activity.loadHandler.sendEmptyMessage(0);
       }

    }
}
