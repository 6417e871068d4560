/*
 * Runs tasks on one shared fixed pool, sized by ReaderConfig.cipherIndexA when the pool is
 * created. execute creates the pool lazily, recreates it after shutdownPool, and runs the Thread's
 * run method on a pool thread instead of starting the Thread.
 */
package com.android.download;

import com.android.reader.config.ReaderConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor
{

    public static void execute(Thread thread)
    {
        if(threadPool == null || threadPool.isShutdown())
            threadPool = Executors.newFixedThreadPool(ReaderConfig.cipherIndexA);
        if(!threadPool.isShutdown())
            threadPool.execute(thread);
    }

    public static void shutdownPool()
    {
        if(threadPool != null && !threadPool.isShutdown())
            threadPool.shutdown();
    }

    private static ExecutorService threadPool = null;

}
