/*
 * During drag moves on the activity's scroll view, checks whether the bottom of the content has
 * been reached. If so, it starts a footer load on the current page's fragment. It returns false so
 * the view still handles the touch and keeps scrolling.
 */
package com.android.gifsep.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ScrollLoadTouchListener implements View.OnTouchListener {
	final TheHotPicImageActivity activity;
	ScrollLoadTouchListener(final TheHotPicImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		TheFragment fragment;
			
		switch (event.getAction()) {
	    	case MotionEvent.ACTION_MOVE:
	    		// Scrolled to the bottom of the content: load more for the current page
	    		if (v.getScrollY() > 0 && this.activity.scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
	    			// Fragments are keyed by page number as a string, so page 2 is looked up under
	    			// "2".
	    			fragment = this.activity.fragments.get(this.activity.currentPage + "");
	    			// A missing fragment, a fragment without an adapter, or an empty one gets no
	    			// footer load.
	    			if (fragment != null && fragment.adapter != null && fragment.adapter.getCount() > 0) {
	    				fragment.startFooterLoad();
	    			}
	    		}
	    		break;
	    }

	    return false;
	}
}
