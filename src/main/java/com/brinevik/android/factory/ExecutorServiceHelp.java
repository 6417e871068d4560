/*
 * Holds six process-wide thread pools, each created lazily on first use, and runs a submitted task
 * on the pool that the method names. Every pool has its own lock object, so creating one pool
 * never blocks callers of another. Once a pool is created, each later call reuses it. The public
 * factory helpers pair Executors pools with priority thread factories and can also be called
 * directly for a separate pool. No method here shuts a pool down.
 */
package com.brinevik.android.factory;

import com.melvenia.factory.MaxPriorityThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池帮助类
 */
public class ExecutorServiceHelp {
    /**
     * Each pool field starts null and is assigned once, inside its own lock, on first use.
     */
    private static ExecutorService normalService = null;
    private static final Object normalServiceLock = new Object();

    private static ExecutorService baseLogicService = null;
    private static final Object baseLogicServiceLock = new Object();

    private static ExecutorService opusDownloaderService = null;
    private static final Object opusDownloaderServiceLock = new Object();

    private static ExecutorService otherDownloaderService = null;
    private static final Object otherDownloaderServiceLock = new Object();

    private static ExecutorService asyncImageLoadPoolService = null;
    private static final Object asyncImageLoadPoolServiceLock = new Object();

    private static ExecutorService dataSynchronizationService = null;
    private static final Object dataSynchronizationServiceLock = new Object();

    /**
     * 使用普通线程池执行引擎
     */
    public static void normalEexecute(Runnable runnable) {

        // The field is checked without the lock so calls after creation skip synchronization. It
        // is checked again inside the lock so two threads racing on the first call still create
        // only one pool.
        if (normalService == null) {
            synchronized (normalServiceLock) {
                if (normalService == null) {
                    // This pool uses the Executors default thread factory rather than a priority
                    // factory, so its threads are non-daemon and run at normal priority.
                    normalService = Executors.newFixedThreadPool(10);
                }
            }
        }
        // With all 10 threads busy, an 11th task waits in the pool's unbounded queue rather than
        // being rejected.
        normalService.execute(runnable);
    }

    /**
     * 使用基础业务线程池执行引擎
     */
    public static void baseLogicEexecute(Runnable runnable) {
        if (baseLogicService == null) {
            synchronized (baseLogicServiceLock) {
                if (baseLogicService == null) {
                    baseLogicService = newMaxPriorityFixedThreadPool(10);
                }
            }
        }
        baseLogicService.execute(runnable);
    }

    /**
     * 使用漫画下载线程池执行引擎
     */
    public static void opusDownloaderEexecute(Runnable runnable) {
        if (opusDownloaderService == null) {
            synchronized (opusDownloaderServiceLock) {
                if (opusDownloaderService == null) {
                    // Opus downloads run on up to 10 threads at minimum priority.
                    opusDownloaderService = newMinPriorityFixedThreadPool(10);
                }
            }
        }
        opusDownloaderService.execute(runnable);
    }

    /**
     * 使用其他下载线程执行引擎
     */
    public static void otherDownloaderEexecute(Runnable runnable) {
        if (otherDownloaderService == null) {
            synchronized (otherDownloaderServiceLock) {
                if (otherDownloaderService == null) {
                    // This pool has five threads from the imported max-priority factory, so a
                    // sixth concurrent task waits in the queue.
                    otherDownloaderService = newMaxPriorityFixedThreadPool(5);
                }
            }
        }
        otherDownloaderService.execute(runnable);
    }

    /**
     * 使用异步渲染图片线程池执行引擎
     */
    public static void asyncImageLoadPoolEexecute(Runnable runnable) {
        if (asyncImageLoadPoolService == null) {
            synchronized (asyncImageLoadPoolServiceLock) {
                if (asyncImageLoadPoolService == null) {
                    asyncImageLoadPoolService = newNormPriorityFixedThreadPool(4);
                }
            }
        }
        asyncImageLoadPoolService.execute(runnable);
    }

    /**
     * 使用数据同步任务线程池执行引擎
     */
    public static void dataSynchronizationEexecute(Runnable runnable) {
        if (dataSynchronizationService == null) {
            synchronized (dataSynchronizationServiceLock) {
                if (dataSynchronizationService == null) {
                    // A single worker runs sync tasks one at a time, in the order they were
                    // submitted.
                    dataSynchronizationService = newMinPrioritySingleThreadPool();
                }
            }
        }
        dataSynchronizationService.execute(runnable);
    }

    /**
     * 创建最大优先级固定线程数的线程池执行引擎
     * 
     * @param nThreads
     *            最大处理线程数目
     * @return 线程引擎
     */
    public static ExecutorService newMaxPriorityFixedThreadPool(int nThreads) {
        // nThreads must be positive, or Executors.newFixedThreadPool throws
        // IllegalArgumentException.
        return Executors.newFixedThreadPool(nThreads, new MaxPriorityThreadFactory());
    }

    /**
     * 创建最小优先级固定线程数的线程池执行引擎
     * 
     * @param nThreads
     *            最大处理线程数目
     * @return 线程引擎
     */
    public static ExecutorService newMinPriorityFixedThreadPool(int nThreads) {
        return Executors.newFixedThreadPool(nThreads, new MinPriorityThreadFactory());
    }

    /**
     * 创建普通优先级固定线程数的线程池执行引擎
     * 
     * @param nThreads
     *            最大处理线程数目
     * @return 线程引擎
     */
    public static ExecutorService newNormPriorityFixedThreadPool(int nThreads) {
        return Executors.newFixedThreadPool(nThreads, new NormPriorityThreadFactory());
    }

    /**
     * 创建高优先级单线程的线程池执行引擎
     * 
     * @return 线程引擎
     */
    public static ExecutorService newMaxPrioritySingleThreadPool() {
        return Executors.newSingleThreadExecutor(new MaxPriorityThreadFactory());
    }

    /**
     * 创建低优先级单线程的线程池执行引擎
     * 
     * @return 线程引擎
     */
    public static ExecutorService newMinPrioritySingleThreadPool() {
        // If a task's exception kills the single worker, the executor starts a new one for later
        // tasks.
        return Executors.newSingleThreadExecutor(new MinPriorityThreadFactory());
    }
}
