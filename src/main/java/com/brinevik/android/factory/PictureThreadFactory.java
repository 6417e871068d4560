/*
 * Builds picture threads as PriorityThread instances, passing -4 to setOSPriority while keeping
 * the lowest Java priority, 1.
 */
package com.brinevik.android.factory;

import com.melvenia.factory.PriorityThread;

import java.util.concurrent.ThreadFactory;

/**
 * 图片线程工厂类
 */
public class PictureThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
        PriorityThread thread = new PriorityThread(runnable);
        thread.setOSPriority(-4);
        thread.setPriority(1);// 范围:1~10
        return thread;
    }
}
