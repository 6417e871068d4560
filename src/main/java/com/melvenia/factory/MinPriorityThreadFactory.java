/*
 * Creates plain threads set to Thread.MIN_PRIORITY. No Android OS priority is applied here, unlike
 * the PriorityThread factories.
 */
package com.melvenia.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 此种线程设为最低优先级
 */
public class MinPriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}

}
