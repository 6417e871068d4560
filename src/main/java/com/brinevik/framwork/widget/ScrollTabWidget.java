/*
 * A horizontal strip of tab views that can be dragged sideways and that smoothly scrolls to centre
 * the selected tab. Measuring either sums each child's natural width (auto-fit, the default) or
 * gives every visible tab one exact width, so that at most mMaxTabInPage tabs fill the page.
 * Layout then places visible children left to right. Selecting a tab updates the selected flags,
 * sets an underline rectangle, posts a task that centres the tab and notifies the change listener,
 * while clicks on tabs go to the click listener. Horizontal drags past the touch slop are taken
 * from the children and scroll by the finger's movement, and scrollTo clamps every position to the
 * content width.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

public class ScrollTabWidget extends ViewGroup{

	/**
	 * tab width auto adjust to fit screen
	 */
	public static final int TABS_AUTOFIT = 0;
	
	/**
	 * Width of one tab in pixels: the average child width in auto-fit mode, otherwise the page
	 * width minus padding divided by the number of tabs per page.
	 */
	int mTabWidth;
	private int mTabHeight;
	/**
	 * Visible width from the last measure, the span that one page of tabs occupies.
	 */
	int mPageWidth;
	private int mPageHeight;
	/**
	 * Total width of the tabs, which is the content that scrolls; scroll positions stay within 0
	 * to mRealWidth minus the visible width.
	 */
	private int mRealWidth;
	private int mRealHeight;
	
	private Paint mTabBgPaint;
	
	private Scroller mScroller;
	
	static final float MAX_SCROLL_FACTOR = 0.5f;
	
	/**
	 * Touch states: REST until a move passes the touch slop, then SCROLLING until up or cancel.
	 */
	private final static int TOUCH_REST = 0;
    private final static int TOUCH_DOWN = 1;
    private final static int TOUCH_SCROLLING = 2;
    
    private int mTouchState = TOUCH_REST;
    /**
     * X of the last handled touch, the reference for the slop test and for each drag step.
     */
    private int mLastMotionX;
    private int mTouchSlop;
	
	/**
	 * Tabs per page; TABS_AUTOFIT (0) lets tabs keep their own measured widths.
	 */
	private int mMaxTabInPage = TABS_AUTOFIT;
	
	/**
	 * Rectangle under the selected tab, one tab wide, covering the last 6 pixels of the tab
	 * height.
	 */
	private Rect mTabBgRect;
	
	private int mProgress = 0;
	
	private OnTabChangeListener mTabChangeListener;
	OnTabClickListener mTabClickListener;
	
	/**
	 * Index of the selected tab; -1 until a tab is added or selected.
	 */
	int mSelectedTab = -1;
	/**
	 * Pending centring task; animateToTab keeps at most one posted.
	 */
	Runnable mTabSelector;
	
	/**
	 * In milliseconds: scroll requests closer together than this jump instead of animating.
	 */
	static final int ANIMATED_SCROLL_GAP = 250;
	private long mLastScroll;
	   
	public ScrollTabWidget(Context context) {
		super(context);
		initScrollTabWidget();
	}

	public ScrollTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollTabWidget();
	}

	public ScrollTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollTabWidget();
	}
	
	private void initScrollTabWidget() {
		setWillNotDraw(false);
		mTabBgRect = new Rect();
		mTabBgPaint = new Paint();
		mTabBgPaint.setAntiAlias(true);
		mTabBgPaint.setColor(Color.parseColor("#2277bb"));
		mScroller = new Scroller(getContext());
		// Minimum finger travel, in pixels, before a move counts as a drag.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	public void setOnTabChangeListener(OnTabChangeListener listener) {
		mTabChangeListener = listener;
	}
	
	public void setOnTabClickListener(OnTabClickListener listener) {
		mTabClickListener = listener;
	}
	
	public void addTab(View tabView) {
		addView(tabView);//这样子就好初始化选项卡了
		// The first tab added becomes selected; later additions leave the selection as it is.
		if (mSelectedTab == -1) {
			setCurrentTab(0);
		}
	}
	
	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		child.setFocusable(true);
		// The listener looks up the tab's current position when it is clicked.
		child.setOnClickListener(new TabClickListener(getTabCount() - 1));
	}
	
	@Override
	public void addView(View child) {
		// Index -1 appends the tab after the existing ones.
		addView(child, -1, child.getLayoutParams());
	}
	
	public boolean addViewInLayout(View child) {
		return addViewInLayout(child, -1, child.getLayoutParams());
	}

	@Override
	public boolean addViewInLayout(View child, int index, LayoutParams params) {
		child.setOnClickListener(new TabClickListener(getTabCount() - 1));
		child.setFocusable(true);
		return super.addViewInLayout(child, index, params, false);
	}
	
	public void setMaxTabInPage(int value) {
		mMaxTabInPage = value;
		// Triggers a new measure so the new tabs-per-page value is applied.
		requestLayout();
	}
	
	@Override
	public void computeScroll() {
		// On each frame while the Scroller runs, moves by the gap between its position and the
		// current scroll; scrollBy ends in the clamping scrollTo.
		if (mScroller.computeScrollOffset()) {
			int oldX = getScrollX();   
			int oldY = getScrollY();   
			int x = mScroller.getCurrX();   
			int y = mScroller.getCurrY();
			scrollBy(x - oldX, y - oldY);
		}
	}
	/**
     * Smoothly scrolls to the given position.
     */
    public final void smoothScrollTo(int x, int y) {
		smoothScrollBy(x - getScrollX(), y - getScrollY());
    }
    
    /**
     * Smoothly scrolls by the given offset.
     */
    public final void smoothScrollBy(int dx, int dy) {
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }
        long duration = AnimationUtils.currentAnimationTimeMillis() - mLastScroll;
        // Requests more than 250 ms after the previous one animate; closer requests abort any
        // running animation and jump at once.
        if (duration > ANIMATED_SCROLL_GAP) {    
        	int maxx = Math.max(0, mRealWidth - getWidth());   
        	int scrollX = getScrollX();   
        	// Clamps the target to 0..content width minus view width: content 800, view 480,
        	// scrollX 100 and dx 400 give a target of 500, which becomes 320, so dx is 220; dy is
        	// ignored on this path.
        	dx = Math.max(0, Math.min(scrollX + dx, maxx)) - scrollX;
            mScroller.startScroll(scrollX, getScrollY(), dx, 0);
            postInvalidate();
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollBy(dx, dy);
        }
        // Stamped after both paths, so the gap is always measured from the latest request.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }
    
    /**
     * set scroll progress
     * @param progress progress in percent
     */
	public void setScrollProgress(int progress) {
		mProgress = progress;
		// Progress is a percentage of mRealWidth: at 50 with content 800, the rectangle spans 400
		// to 1200 at full tab height.
		mTabBgRect.set(mRealWidth * mProgress / 100, 0,
				mRealWidth * mProgress / 100 + mRealWidth, mTabHeight);
		invalidate();
	}
	
	/**
	 * 
	 * @param tagName
	 */
	public void setCurrentTabByTag(String tagName) {
		// Unknown tags leave the selection unchanged.
		View tabView = findViewWithTag(tagName);
		if (tabView != null) {
			setCurrentTab(indexOfChild(tabView));
		}
	}
	
	public void setCurrentTab(int index) {
		setCurrentTab(index, false);
	}
	
	/**
	 * set current tab
	 * @param index current tab index
	 * @param fromUser is current change by view select
	 */
	public void setCurrentTab(int index, boolean fromUser) {
		// Indexes past the end are ignored. A negative index clears the selection: the old tab is
		// deselected, and the listener receives a null view.
		if(index >= getTabCount()) {
            return;
        }
		// When the user reselects the current tab, the state is left alone and the same index is
		// reported as both new and old.
		if (index == mSelectedTab && fromUser) {
			if (mTabChangeListener != null) {
				mTabChangeListener.onTabSelectionChanged(getChildTabViewAt(index), index, index, fromUser);
			}
		} else {
			int oldTabIndex = mSelectedTab;
			// The old index may no longer exist after children were removed, so it is
			// bounds-checked before deselecting.
			if (oldTabIndex != -1 && oldTabIndex < getTabCount()) {
				getChildTabViewAt(oldTabIndex).setSelected(false);
			}
			mSelectedTab = index;
			if (index >= 0) {
				//here need to change the background of the selected tab
				getChildTabViewAt(mSelectedTab).setSelected(true);
				// Spans the tab horizontally and covers the last 6 pixels of its height; tab 2 at
				// width 120 spans 240 to 360.
				mTabBgRect.set(mSelectedTab * mTabWidth, mTabHeight - 6, (mSelectedTab + 1) * mTabWidth, mTabHeight);
				animateToTab(mSelectedTab);
			}
			if (mTabChangeListener != null) {
	                // Also fires when a call without fromUser selects the tab that is already
	                // selected.
	                mTabChangeListener.onTabSelectionChanged(getChildTabViewAt(mSelectedTab), mSelectedTab, oldTabIndex, fromUser);
	            }
		}
	}
	
	public void animateToTab(final int index) {
		//scroll the selected tab into view
		if (mTabSelector != null) {
			// Drops any centring task that has not yet run, so only the newest selection scrolls.
			removeCallbacks(mTabSelector);
        }
		mTabSelector = new TabSelectTask(index);
		// Posting defers the scroll to the message queue, after this call returns.
		post(mTabSelector);
	}
	
	public int getCurrentTab() {
            return mSelectedTab;
    }
	
	
    public int getTabCount() {
        return getChildCount();
    }

    /**
     * Returns the tab indicator view at the given index.
     * 
     * @param index the zero-based index of the tab indicator view to return
     * @return the tab indicator view at the given index
     */
    public View getChildTabViewAt(int index) {
        return getChildAt(index);
    }
	
	/**
	 * do main measure in onMeasure()
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure sets the measured size, which becomes the page size below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		mPageWidth = getMeasuredWidth();
		mPageHeight = getMeasuredHeight();
		// Auto-fit: each visible child is measured with this view's specs and the widths are
		// summed; mTabWidth averages over all children, GONE ones included.
		if (mMaxTabInPage == TABS_AUTOFIT) {//tab width auto fit the screen width
			mRealWidth = 0;
			mRealHeight = mPageHeight;
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					measureChild(child, widthMeasureSpec, heightMeasureSpec);
					mRealWidth += child.getMeasuredWidth();
				}
			}
			mTabWidth = count > 0 ? mRealWidth / count : 0;
			mTabHeight = mPageHeight - getPaddingTop() - getPaddingBottom();
		} else {
			int realTabCount = 0;
			for (int i = 0; i < count; i++) {
				if (getChildAt(i).getVisibility() != GONE) {
					realTabCount++;
				}
			}
			if (realTabCount > 0) {
				// With fewer visible tabs than the maximum, they share the page; otherwise each
				// gets page/max: page 480, no padding, max 4 and 6 tabs give 120 each and content
				// 720.
				if (realTabCount >= mMaxTabInPage) { //子view比预设的最大的tab还多就用最大tab
					mTabWidth = (mPageWidth - getPaddingLeft() - getPaddingRight()) / mMaxTabInPage;
				} else {
					mTabWidth = (mPageWidth - getPaddingLeft() - getPaddingRight()) / realTabCount;
				}
			}
			mTabHeight = mPageHeight - getPaddingTop() - getPaddingBottom();
			// Content width counts only visible tabs.
			mRealWidth = mTabWidth * realTabCount;
			mRealHeight = mPageHeight;
			
			// The underline is recomputed because the tab width may have changed.
			if (mSelectedTab >= 0) {
				mTabBgRect.set(mSelectedTab * mTabWidth, mTabHeight - 6, (mSelectedTab + 1) * mTabWidth, mTabHeight);
			}
			
			// Every visible tab is measured to exactly the computed tab size.
			int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mTabWidth, MeasureSpec.EXACTLY);  
	        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(mTabHeight, MeasureSpec.EXACTLY);
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				}
			}
		}
	}
	
	/**
	 * layout measured sub controls
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		
		int left = getPaddingLeft();
		int top = getPaddingTop();
		
		// Visible children sit edge to edge from the left padding at their measured widths; GONE
		// children take no space.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				left += child.getMeasuredWidth();
			}
		}
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	     final int action = ev.getAction();
	     // Once a drag has begun, every later event of the gesture is intercepted.
	     if(mTouchState == TOUCH_SCROLLING) {
	        return true;
	     }
	     
	        final int x = (int) ev.getX();
	        
	        switch (action & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN: {
	            // A new gesture starts at rest, with the down x as its reference.
	            mTouchState = TOUCH_REST;
	            mLastMotionX = x;
	            break;
	        }
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP: {
	            // Release the drag.
	            mTouchState = TOUCH_REST;
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	            final int xDiff = (int) Math.abs(x - mLastMotionX);
	            final boolean xMoved = xDiff > mTouchSlop;

	            // Passing the slop turns the gesture into a drag: the parent is told not to
	            // intercept, and returning true takes the stream from the child.
	            if (xMoved) {
	                // Scroll if the user moved far enough along the X axis
	                mTouchState = TOUCH_SCROLLING;
	                mLastMotionX = x;
	                
	                final ViewParent parent = getParent();
	                if(null != parent) {
	                	parent.requestDisallowInterceptTouchEvent(true);
	                }
	            }

	            break;
	        }
	    	}

	        // True only once a drag has been recognised.
	        return mTouchState != TOUCH_REST;
	}
	
	/**
	 * TabWidget需要滑动功能
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int x = (int) ev.getX();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// A down that is not part of a drag returns false, declining the gesture.
			if(mTouchState == TOUCH_SCROLLING) {
				mTouchState = TOUCH_REST;
                mLastMotionX = x;
                break;
			}
			return false;
		}
		case MotionEvent.ACTION_UP:  
        case MotionEvent.ACTION_CANCEL:  
        	mTouchState = TOUCH_REST; 
        	break;
        case MotionEvent.ACTION_MOVE: { 
        	if (mTouchState == TOUCH_SCROLLING) {
    	        // The content follows the finger: a 30-pixel move to the right gives
    	        // scrollBy(-30), and scrollTo clamps the result.
    	        int deltaX = x - mLastMotionX;
    	        scrollBy(-deltaX, 0);
                mLastMotionX = x;
        	} else if(mTouchState == TOUCH_REST) {
        		final int xDiff = (int) Math.abs(x - mLastMotionX);
                final boolean xMoved = xDiff > mTouchSlop;

                if (xMoved) {
	                mLastMotionX = x;
	                mTouchState = TOUCH_SCROLLING;	
                }
        	}
        	break;  
        }
		}
		return true;
	}
	
	 /**
    * Set the X scrolling position of this container.
    * @param x the X position to scroll to
    */
   @Override
   public void scrollTo(int x, int y) {
       // Content no wider than the page gets a maximum of 0, so it cannot scroll.
       final int maxScrollX = Math.max(0, mRealWidth - mPageWidth);

       x = between(x, 0, maxScrollX);
	   super.scrollTo(x, y);
   }
   
   /**
    * Clamps value into the range [a, b].
    */
   public static final int between(final int value, final int a, final int b) {
       // Values below a give a, values above b give b; if a > b the result is always b.
       return Math.min(b, Math.max(a, value));
   }
   
   @Override
   public void draw(Canvas canvas) {
	   super.draw(canvas);
   }
   
    private class TabSelectTask implements Runnable {
    	int mIndex;
    	
    	public TabSelectTask(int index) {
    		mIndex = index;
    	}
    	
		@Override
		public void run() {
			// center the selected tab in the visible area
			int scrollX = mIndex * mTabWidth - (mPageWidth - mTabWidth) / 2;
			smoothScrollTo(scrollX, 0);
			// Cleared so that animateToTab finds no pending task to remove.
			mTabSelector = null;
		}
	}
    
    
    
    private class TabClickListener implements OnClickListener {
        private int mClickTabIndex;

        private TabClickListener(int index) {
            mClickTabIndex = index;
        }

        public void onClick(View v) {
        	if (mTabClickListener != null) {
                // The third argument is always true.
                mTabClickListener.onTabClick(v, indexOfChild(v), true); 
            }
        }
    }
    
    /**
     * change listener for scroll tab widget
     *
     */
    public interface  OnTabChangeListener{
        /**
         * tabIndex equals lastTabIndex on a user reselect, lastTabIndex is -1 for the first
         * selection, and v is null for a negative index.
         */
        void onTabSelectionChanged(View v, int tabIndex, int lastTabIndex, boolean fromUser);
    }
	
    public interface OnTabClickListener {
    	void onTabClick(View v, int index, boolean changed);
    }
    
}
