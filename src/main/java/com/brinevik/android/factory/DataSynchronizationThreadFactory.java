/*
 * Builds data-sync threads as PriorityThread instances, passing 19 to setOSPriority and setting
 * the lowest Java priority, 1.
 */
package com.brinevik.android.factory;

import com.melvenia.factory.PriorityThread;

import java.util.concurrent.ThreadFactory;

/**
 * 数据同步任务线程工厂类
 */
public class DataSynchronizationThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        PriorityThread thread = new PriorityThread(runnable);
        thread.setOSPriority(19);
        thread.setPriority(1);// 范围:1~10
        return thread;
    }
}
