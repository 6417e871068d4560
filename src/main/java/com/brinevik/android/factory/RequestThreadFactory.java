/*
 * Builds request threads as PriorityThread instances, passing -8 to setOSPriority and setting the
 * highest Java priority, 10.
 */
package com.brinevik.android.factory;

import com.melvenia.factory.PriorityThread;

import java.util.concurrent.ThreadFactory;

/**
 * 请求线程工厂类
 */
public class RequestThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        PriorityThread thread = new PriorityThread(runnable);
        thread.setOSPriority(-8);
        thread.setPriority(10);// 范围:1~10
        return thread;
    }
}
