package com.android.bitmap;

import android.graphics.Bitmap;
import android.view.View;

import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;
import com.android.download.ComicLoader;
import com.android.download.ReaderListener;
import com.android.reader.config.ReaderConfig;

import java.util.Timer;

/**
 * 阅读器入口: 持有当前章节的加载器(页数、各页信息、下一张要下载的页)和两种阅读视图
 */
public final class LoaderHolder {
    private static LoaderHolder instance;

    // 当前章节的加载器
    public ComicLoader loader;
    private CartoonRollView rollView;
    private CartoonView carView;
    private final Timer timer = new Timer(true);

    public static synchronized LoaderHolder getInstance() {
        if (instance == null) {
            instance = new LoaderHolder();
        }
        return instance;
    }

    /**
     * 加载一个章节: url 为网络地址或本地文件, dir 为页面保存目录, page 为起始页。
     * The loader of the previous chapter stops at its next page and opens the start latch;
     * DelayedLoadTask checks the latch every 100 ms and starts the new loader.
     */
    public final void load(String url, String dir, ReaderListener listener,
                           CartoonRollView rollView, CartoonView carView, int page) {
        this.rollView = rollView;
        this.carView = carView;
        ReaderConfig.isShowTitle = true;
        timer.schedule(new DelayedLoadTask(this, url, dir, listener, rollView, carView, page), 0, 100);
    }

    /**
     * 限制阅读范围: page 靠前时只能看前5页, 否则只能看后5页
     */
    public final void setPageLimit(int page) {
        ReaderConfig.isFullScreen = true;
        carView.setPageRange(page, loader.kPageCount);
        rollView.setPageRange(page, loader.kPageCount);
    }

    public final void clearPageLimit() {
        ReaderConfig.isFullScreen = false;
    }

    // 拖动条预览图: 已下载的页按缩小比例读出, 未下载时为 null
    public final Bitmap getPreview(int page) {
        return BitmapLoader.loadBitmap(LoaderUtil.formatPageKey(page), true);
    }

    // 拖动条松开: 显示中的阅读视图跳到该页
    public final void jumpToPage(int page) {
        if (rollView.getVisibility() == View.VISIBLE) {
            rollView.jumpToPage(page);
        } else {
            carView.jumpToPage(page);
        }
    }
}
