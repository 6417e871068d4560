/*
 * When run, calls startAnimation on the given LoadingStateView with the page index fixed at
 * construction.
 */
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
        owner.startAnimation(pageIndex);
    }

    private final int pageIndex;
}
