/*
 * Gesture callbacks for the pager that act on the page at its current position, looked up through
 * infoForPosition and skipped when there is no record or view. A down event marks that page's view
 * as pressed, ignoring any exception. A single tap passes the pager, the page's view and its
 * position to the pager's click listener when one is set.
 */
package com.brinevik.framwork.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
final CustomViewPager pager;

TapGestureListener(CustomViewPager viewPager) {
    super();
    pager = viewPager;
}

public boolean onDown(MotionEvent event) {
    ItemInfo info = pager.infoForPosition( pager.mCurPostion );
    if (info != null && info.view != null) {
    	try {
    		((View)info.view).setPressed(true);
		} catch (Exception e) {
		}
        
    }
    return super.onDown(event);
}

public boolean onSingleTapUp(MotionEvent event) {
    ItemInfo info = pager.infoForPosition( pager.mCurPostion );
    if (info != null && info.view != null && pager.mPageClickListener != null)
      pager.mPageClickListener.onPageClick( pager, (View)info.view , info.position );
    return super.onSingleTapUp(event);
}
}
