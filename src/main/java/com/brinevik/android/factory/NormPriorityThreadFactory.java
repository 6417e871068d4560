/*
 * Creates plain threads at Thread.NORM_PRIORITY, which is 5, for the image-loading pool in
 * ExecutorServiceHelp.
 */
package com.brinevik.android.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 普通线程优先级工厂类
 */
public class NormPriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
