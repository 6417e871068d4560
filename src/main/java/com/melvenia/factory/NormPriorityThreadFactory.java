/*
 * Creates plain threads set explicitly to Thread.NORM_PRIORITY, so they do not inherit a raised or
 * lowered priority from the thread that creates them.
 */
package com.melvenia.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 此种优先级为默认级别
 */
public class NormPriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.NORM_PRIORITY);
		return thread;
	}

}
