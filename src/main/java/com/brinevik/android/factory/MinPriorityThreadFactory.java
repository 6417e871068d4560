/*
 * Creates plain threads at Thread.MIN_PRIORITY, which is 1, for the low-priority pools in
 * ExecutorServiceHelp.
 */
package com.brinevik.android.factory;

import java.util.concurrent.ThreadFactory;

/**
 * 低线程优先级工厂类
 */
public class MinPriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
