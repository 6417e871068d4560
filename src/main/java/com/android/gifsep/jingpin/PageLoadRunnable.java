package com.android.gifsep.jingpin;

final class PageLoadRunnable implements Runnable {
    PageLoadRunnable(LoadingStateView loadingStateView, int i) {
    	super();
        this.owner = loadingStateView;
        this.pageIndex = i;
    }

    final LoadingStateView owner;
    
    @Override
	public final void run() {
        LoadingStateView.access$1600(owner, pageIndex);
    }

    private final int pageIndex;
}
