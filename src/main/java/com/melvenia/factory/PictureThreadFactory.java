/*
 * Builds PriorityThread instances for picture work. Each thread gets
 * Process.THREAD_PRIORITY_DISPLAY through setOSPriority while its Java priority stays at
 * Thread.MIN_PRIORITY.
 */
package com.melvenia.factory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 图片线程工厂
 * 系统级别为DISPLAY，Java优先级为最低
 */
public class PictureThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		PriorityThread thread = new PriorityThread(r);
		thread.setOSPriority(Process.THREAD_PRIORITY_DISPLAY);
		thread.setPriority(Thread.MIN_PRIORITY);
		return thread;
	}

}
