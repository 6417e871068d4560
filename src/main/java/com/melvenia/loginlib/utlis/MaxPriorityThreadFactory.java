package com.melvenia.loginlib.utlis;

import java.util.concurrent.ThreadFactory;

/**
 * Gives every pool thread Thread.MAX_PRIORITY (10).
 */
public class MaxPriorityThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MAX_PRIORITY);
		return thread;
	}
}
