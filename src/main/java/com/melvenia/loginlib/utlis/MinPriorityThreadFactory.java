package com.melvenia.loginlib.utlis;

import java.util.concurrent.ThreadFactory;

/**
 * Creates every pool thread at Thread.MIN_PRIORITY, with all other settings those of a plain new
 * Thread.
 */
public class MinPriorityThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}
}
