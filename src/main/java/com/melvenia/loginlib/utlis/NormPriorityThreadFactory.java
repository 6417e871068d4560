package com.melvenia.loginlib.utlis;

import java.util.concurrent.ThreadFactory;

/**
 * Creates every pool thread at Thread.NORM_PRIORITY, with all other settings those of a plain new
 * Thread.
 */
public class NormPriorityThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(Thread.NORM_PRIORITY);
		return thread;
	}
}
