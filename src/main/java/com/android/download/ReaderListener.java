package com.android.download;

/**
 * Callbacks for chapter navigation, analysis results, data queries and centre taps.
 */
public abstract interface ReaderListener
{

    public abstract void onUpChapter();

    public abstract void onDownChapter();

    public abstract void onAnalySuccess(int i);

    public abstract void queryData(int i, int j);

    public abstract void onTouchCenter();
}
