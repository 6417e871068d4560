/*
 * Builds PriorityThread instances for requests. Each thread gets the most urgent of these
 * factories' OS levels, Process.THREAD_PRIORITY_URGENT_DISPLAY, and the highest Java priority,
 * Thread.MAX_PRIORITY.
 */
package com.melvenia.factory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 请求线程工厂
 * 系统级别为URGENT_DISPLAY，Java优先级为最高
 */
public class RequestThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		PriorityThread thread = new PriorityThread(r);
		thread.setOSPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
		//大于Thread.NORM_PRIORITY
		thread.setPriority(Thread.MAX_PRIORITY);
		return thread;
	}

}
