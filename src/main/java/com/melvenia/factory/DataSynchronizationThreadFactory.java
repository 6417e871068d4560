/*
 * Builds PriorityThread instances for data-synchronization work. Each thread gets Android's
 * Process.THREAD_PRIORITY_LOWEST through setOSPriority and Thread.MIN_PRIORITY as its Java
 * priority.
 */
package com.melvenia.factory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 数据同步线程工厂
 * 系统级别为LOWEST，Java优先级为最低
 */
public class DataSynchronizationThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		PriorityThread thread = new PriorityThread(r);
		thread.setOSPriority(Process.THREAD_PRIORITY_LOWEST);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}

}
