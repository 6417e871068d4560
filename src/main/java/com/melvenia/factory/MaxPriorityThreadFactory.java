package com.melvenia.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 此种线程设为最高优先级
 */
public class MaxPriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MAX_PRIORITY);
		return thread;
	}

}
