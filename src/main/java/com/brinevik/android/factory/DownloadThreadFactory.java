/*
 * Builds download threads as PriorityThread instances, passing 10 to setOSPriority and setting the
 * lowest Java priority, 1.
 */
package com.brinevik.android.factory;

import com.melvenia.factory.PriorityThread;

import java.util.concurrent.ThreadFactory;

/**
 * 下载线程工厂类
 */
public class DownloadThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        PriorityThread thread = new PriorityThread(runnable);
        thread.setOSPriority(10);
        thread.setPriority(1);// 范围:1~10
        return thread;
    }
}
