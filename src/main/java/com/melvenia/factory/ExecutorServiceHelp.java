package com.melvenia.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统一的线程资源池
 */
public class ExecutorServiceHelp {

	/*******************************************************************************
	 * 正常线程池
	 *******************************************************************************/
	private static ExecutorService normalService = null;
	private static final Object normalServiceLock = new Object();

	/**
	 * The pool is created on the first call and reused afterwards. Its 10 threads share an
	 * unbounded queue, so extra tasks wait rather than being rejected.
	 */
	public static void normalEexecute(Runnable runnable) {
		if (normalService == null) {
			synchronized (normalServiceLock) {
				if (normalService == null) {
					// Only this pool uses the default thread factory, so its threads get default
					// priority.
					normalService = Executors.newFixedThreadPool(10);
				}
			}
		}
		// A null runnable makes execute throw NullPointerException.
		normalService.execute(runnable);
	}

	/*******************************************************************************
	 * 基本逻辑服务线程池
	 *******************************************************************************/
	private static ExecutorService baseLogicService = null;
	private static final Object baseLogicServiceLock = new Object();

	public static void baseLogicEexecute(Runnable runnable) {
		if (baseLogicService == null) {
			synchronized (baseLogicServiceLock) {
				if (baseLogicService == null) {
					// Base logic tasks run at maximum Java priority so they are scheduled ahead of
					// the download and image pools.
					baseLogicService = newMaxPriorityFixedThreadPool(10);
				}
			}
		}
		baseLogicService.execute(runnable);
	}
	
	/*******************************************************************************
	 * 声音下载器线程池
	 *******************************************************************************/
	private static ExecutorService opusDownloaderService = null;
	private static final Object opusDownloaderServiceLock = new Object();

	public static void opusDownloaderEexecute(Runnable runnable) {
		if (opusDownloaderService == null) {
			synchronized (opusDownloaderServiceLock) {
				if (opusDownloaderService == null) {
					// Sound downloads get 10 minimum-priority threads, so many long transfers can
					// run without crowding out higher-priority work.
					opusDownloaderService = newMinPriorityFixedThreadPool(10);
				}
			}
		}
		opusDownloaderService.execute(runnable);
	}
	
	/*******************************************************************************
	 * 其他downloader下载器线程池
	 *******************************************************************************/
	private static ExecutorService otherDownloaderService = null;
	private static final Object otherDownloaderServiceLock = new Object();

	public static void otherDownloaderEexecute(Runnable runnable) {
		if (otherDownloaderService == null) {
			synchronized (otherDownloaderServiceLock) {
				if (otherDownloaderService == null) {
					// Other downloaders get only 5 threads but at maximum priority.
					otherDownloaderService = newMaxPriorityFixedThreadPool(5);
				}
			}
		}
		otherDownloaderService.execute(runnable);
	}
	
	/*******************************************************************************
	 * 异步加载图片线程池
	 *******************************************************************************/
	private static ExecutorService asyncImageLoadPoolService = null;
	private static final Object asyncImageLoadPoolServiceLock = new Object();

	public static void asyncImageLoadPoolEexecute(Runnable runnable) {
		if (asyncImageLoadPoolService == null) {
			synchronized (asyncImageLoadPoolServiceLock) {
				if (asyncImageLoadPoolService == null) {
					// Four normal-priority threads cap the number of images decoded at once.
					asyncImageLoadPoolService = newNormPriorityFixedThreadPool(4);
				}
			}
		}
		asyncImageLoadPoolService.execute(runnable);
	}
	
	/*******************************************************************************
	 * 数据同步线程池
	 *******************************************************************************/
	private static ExecutorService dataSynchronizationService = null;
	private static final Object dataSynchronizationServiceLock = new Object();

	public static void dataSynchronizationEexecute(Runnable runnable) {
		if (dataSynchronizationService == null) {
			synchronized (dataSynchronizationServiceLock) {
				if (dataSynchronizationService == null) {
					// A single thread runs sync tasks one at a time in submission order, so later
					// tasks never overlap earlier ones.
					dataSynchronizationService = newMinPrioritySingleThreadPool();
				}
			}
		}
		dataSynchronizationService.execute(runnable);
	}
	

	/**
	 * Creates a fixed-size thread pool whose threads run at maximum priority.
	 * 
	 * @param nThreads
	 *            the number of threads in the pool
	 * @return the newly created thread pool
	 */
	public static ExecutorService newMaxPriorityFixedThreadPool(int nThreads) {
		// A new factory and pool are made on every call, so callers own the returned pool and must
		// shut it down.
		return Executors.newFixedThreadPool(nThreads, new MaxPriorityThreadFactory());
	}
	
	/**
	 * Creates a fixed-size thread pool whose threads run at minimum priority.
	 * 
	 * @param nThreads
	 *            the number of threads in the pool
	 * @return the newly created thread pool
	 */
	public static ExecutorService newMinPriorityFixedThreadPool(int nThreads) {
		return Executors.newFixedThreadPool(nThreads, new MinPriorityThreadFactory());
	}
	
	/**
	 * Creates a fixed-size thread pool whose threads run at normal priority.
	 * 
	 * @param nThreads
	 *            the number of threads in the pool
	 * @return the newly created thread pool
	 */
	public static ExecutorService newNormPriorityFixedThreadPool(int nThreads) {
		return Executors.newFixedThreadPool(nThreads, new NormPriorityThreadFactory());
	}

	/**
	 * Creates a single-threaded Executor whose thread runs at maximum priority.
	 * 
	 * @return the newly created single-threaded Executor
	 */
	public static ExecutorService newMaxPrioritySingleThreadPool() {
		// Nothing in this class calls this method.
		return Executors.newSingleThreadExecutor(new MaxPriorityThreadFactory());
	}
	
	/**
	 * Creates a single-threaded Executor whose thread runs at minimum priority.
	 *
	 * @return the newly created single-threaded Executor
	 */
	public static ExecutorService newMinPrioritySingleThreadPool() {
		return Executors.newSingleThreadExecutor(new MinPriorityThreadFactory());
	}
}
