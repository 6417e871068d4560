/*
 * Runnable that asks the given HorizontalListView to lay itself out again, so a relayout can be
 * handed to anything that runs Runnables.
 */
package com.nordalix.mybus.defines;

final class HorizontalListLayoutTask implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutTask(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listView.requestLayout();
    }
}
