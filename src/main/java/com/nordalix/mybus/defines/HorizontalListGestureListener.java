/*
 * Turns raw gestures into actions on a HorizontalListView. A down stops any running scroll, and a
 * fling hands its horizontal velocity to the view. A scroll shifts the view's currentX and
 * requests a new layout. Taps and long presses are hit-tested against each child's on-screen
 * bounds. The first child that matches is reported to the listeners that are set, with adapter
 * position firstIndex + 1 + i.
 */
package com.nordalix.mybus.defines;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(final HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return this.listView.stopScrolling();
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return this.listView.fling(velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // Locking on the view orders this update with any other block that synchronizes on it. The
        // cast truncates toward zero, so a delta under one pixel is dropped.
        synchronized (this.listView) {
            HorizontalListView horizontalListView = this.listView;
            horizontalListView.currentX += (int) distanceX;
        }
        // The new offset takes effect only when the view lays out its children again.
        this.listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View childAt = this.listView.getChildAt(i);
            // A child maps to adapter position firstIndex + 1 + i, so firstIndex is the position
            // just before the first child. For example, firstIndex 4 and the third child (i 2)
            // give position 7.
            if (hitTest(event, childAt)) {
                if (this.listView.itemClickListener != null) {
                    HorizontalListView horizontalListView = this.listView;
                    horizontalListView.itemClickListener.onItemClick(this.listView, childAt, horizontalListView.firstIndex + 1 + i, this.listView.adapter.getItemId(this.listView.firstIndex + 1 + i));
                }
                if (this.listView.itemSelectedListener != null) {
                    HorizontalListView horizontalListView2 = this.listView;
                    horizontalListView2.itemSelectedListener.onItemSelected(this.listView, childAt, horizontalListView2.firstIndex + 1 + i, this.listView.adapter.getItemId(this.listView.firstIndex + 1 + i));
                }
                // Only the first child that contains the point is reported. The click listener
                // fires before the selected listener.
                return true;
            }
        }
        // The tap is consumed even when it hits no child.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.listView.getChildAt(i);
            // Long presses use the same position mapping and also stop at the first child that is
            // hit.
            if (hitTest(motionEvent, childAt)) {
                if (this.listView.itemLongClickListener != null) {
                    this.listView.itemLongClickListener.onItemLongClick(this.listView, childAt, this.listView.firstIndex + 1 + i, this.listView.adapter.getItemId(i + this.listView.firstIndex + 1));
                }
                return;
            }
        }
    }

    /**
     * Builds the child's rectangle in screen coordinates and tests the raw screen coordinates of
     * the touch, so both sides use the same frame. Rect.contains excludes the right and bottom
     * edges.
     */
    private static boolean hitTest(MotionEvent event, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = view.getWidth() + left;
        int top = location[1];
        rect.set(left, top, right, view.getHeight() + top);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
