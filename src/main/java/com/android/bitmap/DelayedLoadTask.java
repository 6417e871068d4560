/*
 * A timer task that starts a comic download once the shared start latch in LoaderUtil is open. On
 * a run that finds the latch set, it closes the latch and builds a ComicLoader from the stored
 * arguments. It keeps the loader in the holder, where other code such as CartoonView reads it, and
 * hands it to TaskExecutor wrapped in a new Thread.
 */
package com.android.bitmap;

import com.android.reader.config.ReaderConfig;
import com.android.download.ComicLoader;
import com.android.download.ReaderListener;
import com.android.download.TaskExecutor;
import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;

import java.util.TimerTask;

// 延迟任务: 允许启动时创建下载线程并启动
final class DelayedLoadTask extends TimerTask {
    /**
     * Shared holder whose loader field receives the new ComicLoader.
     */
    final LoaderHolder loader;
    private final String url;
    private final String name;
    private final ReaderListener listener;
    private final CartoonRollView state;
    private final CartoonView view;
    private final int quality;

    DelayedLoadTask(LoaderHolder holder, String url, String name,
                     ReaderListener listener, CartoonRollView state,
                     CartoonView view, int quality) {
        this.loader = holder;
        this.url = url;
        this.name = name;
        this.listener = listener;
        this.state = state;
        this.view = view;
        this.quality = quality;
    }

    @Override
    public final void run() {
        LoaderUtil.logInfo("漫画  --------3");
        // With the latch already closed the run does nothing, so the first run that finds it open
        // is the one that creates a loader.
        if (LoaderUtil.startAllowed) {
            ReaderConfig.isShowTitle = false;
            LoaderUtil.startAllowed = false;
            loader.loader = new ComicLoader(url, name,
                    listener, state, view, quality);
            TaskExecutor.execute(new Thread(loader.loader));
            // Cancelling stops this task from running again on its timer.
            this.cancel();
        }
    }
}
