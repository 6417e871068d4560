/*
 * Callbacks a reader implements. onAnalySuccess receives a page count, and queryData receives a
 * request code and a page.
 */
package com.android.download;

public abstract interface ReaderListener
{

    public abstract void onUpChapter();

    public abstract void onDownChapter();

    public abstract void onAnalySuccess(int pageCount);

    public abstract void queryData(int what, int page);

    public abstract void onTouchCenter();
}
