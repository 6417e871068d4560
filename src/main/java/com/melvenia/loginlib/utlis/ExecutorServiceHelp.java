/*
 * Runs Runnables on six shared thread pools, each built lazily with its own size and thread
 * priority. Each *Eexecute method checks its static field. On the first call it creates the pool
 * inside a synchronized block on that pool's own lock array. Later calls go straight to execute.
 * The static helpers at the bottom pair an Executors fixed-size or single-thread pool with a
 * priority thread factory. The class itself offers no way to shut a pool down.
 */
package com.melvenia.loginlib.utlis;

import com.melvenia.factory.MaxPriorityThreadFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceHelp {
	/**
	 * 普通统一线程池
	 */
	private static ExecutorService servie = null;
	/**
	 * Used only as the monitor that guards creation of servie; the array's length and contents are
	 * never read, and each pool has its own separate lock.
	 */
	private static final byte[] servieLock = new byte[30];
	
	/**
	 * 基础业务统一线程池
	 */
	private static ExecutorService baseLogicService = null;
	private static final byte[] baseLogicServiceLock = new byte[10];
	
	/**
	 * opus普通下载任务统一线程池,低优先级
	 */
	private static ExecutorService opusDownloaderService = null;
	private static final byte[] opusDownloaderServiceyLock = new byte[20];
	
	/**
	 * 其他下载任务统一线程池
	 */
	private static ExecutorService otherDownloaderService = null;
	private static final byte[] otherDownloaderServiceLock = new byte[10];
	
	/**
	 * 异步LoadImage统一线程池
	 */
	private static ExecutorService asyncImageLoadPoolService = null;
	private static final byte[] asyncImageLoadPoolServiceLock = new byte[5];
	
	/**
	 * 数据同步，排他唯一线程池
	 */
	private static ExecutorService dataSynchronizationService = null;
	private static final byte[] dataSynchronizationServiceLock = new byte[1];
	
	/**
	 * 普通统一线程池
	 */
	public static void normalEexecute(Runnable runnable){
		// The unlocked check skips locking once the pool exists; the second check inside the lock
		// stops two threads that both saw null from each creating a pool.
		if(servie == null){
			synchronized(servieLock){
				if(servie == null){
					// Built with Executors' default thread factory rather than one of the priority
					// factories used by the other pools.
					servie = Executors.newFixedThreadPool(10);
				}
			}
		}
		// Once all 10 threads are busy, further tasks wait in the fixed pool's unbounded queue
		// instead of being rejected.
		servie.execute(runnable);
	}
	
	/**
	 * 基础业务统一线程池
	 */
	public static void baseLogicEexecute(Runnable runnable){
		if(baseLogicService == null){
			synchronized(baseLogicServiceLock){
				if(baseLogicService == null){
					baseLogicService = newMaxPriorityFixedThreadPool(10);
				}
			}
		}
		baseLogicService.execute(runnable);
	}
	
	/**
	 * opus下载任务统一线程池， 低优先级
	 */
	public static void opusDownloaderEexecute(Runnable runnable){
		if(opusDownloaderService == null){
			synchronized(opusDownloaderServiceyLock){
				if(opusDownloaderService == null){
					opusDownloaderService = newMinPriorityFixedThreadPool(10);
				}
			}
		}
		
		opusDownloaderService.execute(runnable);
	}
	
	/**
	 * 其他下载任务统一线程池
	 */
	public static void otherDownloaderEexecute(Runnable runnable){
		if(otherDownloaderService == null){
			synchronized(otherDownloaderServiceLock){
				if(otherDownloaderService == null){
					//最大数量是5个
					otherDownloaderService = newMaxPriorityFixedThreadPool(5);
				}
			}
		}
		
		otherDownloaderService.execute(runnable);
	}
	
	/**
	 * 异步LoadImage统一线程池
	 */
	public static void asyncImageLoadPoolEexecute(Runnable runnable){
		if(asyncImageLoadPoolService == null){
			synchronized(asyncImageLoadPoolServiceLock){
				if(asyncImageLoadPoolService == null){
					//最大数量4个
					asyncImageLoadPoolService = newNormPriorityFixedThreadPool(4);
				}
			}
		}
		
		asyncImageLoadPoolService.execute(runnable);
	}
	
	/**
	 * 数据同步，排他唯一线程池
	 */
	public static void dataSynchronizationEexecute(Runnable runnable){
		if(dataSynchronizationService == null){
			synchronized(dataSynchronizationServiceLock){
				if(dataSynchronizationService == null){
					// One thread runs data-sync tasks one at a time in submission order, so no two
					// of them overlap.
					dataSynchronizationService = newMinPrioritySingleThreadPool();
				}
			}
		}
		
		dataSynchronizationService.execute(runnable);
	}
	
	
	/**
	 * 创建具有最大优先级的FixedThreadPool
	 */
	public static ExecutorService newMaxPriorityFixedThreadPool(int nThreads) {
		// The factory comes from com.melvenia.factory; nThreads must be positive, or Executors
		// throws IllegalArgumentException.
		return Executors.newFixedThreadPool(nThreads, new MaxPriorityThreadFactory());
	}
	
	/**
	 * 创建具有最低优先级的FixedThreadPool
	 */
	public static ExecutorService newMinPriorityFixedThreadPool(int nThreads) {
		return Executors.newFixedThreadPool(nThreads, new MinPriorityThreadFactory());
	}
	
	/**
	 * 创建具有普通优先级的FixedThreadPool
	 */
	public static ExecutorService newNormPriorityFixedThreadPool(int nThreads) {
		return Executors.newFixedThreadPool(nThreads, new NormPriorityThreadFactory());
	}
	
	/**
	 * 创建具有最大优先级的SingleThreadPool
	 */
	public static ExecutorService newMaxPrioritySingleThreadPool() {
		return Executors.newSingleThreadExecutor(new MaxPriorityThreadFactory());
	}
	
	/**
	 * 创建具有最低优先级的SingleThreadPool
	 */
	public static ExecutorService newMinPrioritySingleThreadPool() {
		return Executors.newSingleThreadExecutor(new MinPriorityThreadFactory());
	}
}
