/*
 * Builds PriorityThread instances for downloads. Each thread gets
 * Process.THREAD_PRIORITY_BACKGROUND through setOSPriority, a less restricted level than LOWEST,
 * and Thread.MIN_PRIORITY as its Java priority.
 */
package com.melvenia.factory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 下载线程工厂
 * 系统级别为BACKGROUND，Java优先级为最低
 */
public class DownloadThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		PriorityThread thread = new PriorityThread(r);
		thread.setOSPriority(Process.THREAD_PRIORITY_BACKGROUND);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}

}
