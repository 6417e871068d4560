/*
 * Hosts a header child above a content child and scrolls itself vertically between 0 and the
 * header's bottom, so the header can be pushed off and the content pinned at the top. On a
 * vertical drag past the touch slop, onInterceptTouchEvent asks startScrollIfNeeded whether to
 * take the gesture or leave it to a list or scroll view under the finger. onTouchEvent then moves
 * the view with scrollIfNeeded. On release, smoothScrollToNear either flings or snaps to the
 * header, and both animations run through FlingRunnable, which steps an OverScroller each
 * animation frame. mTouchMode is shared by all these paths and decides what each next event or
 * frame does.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.brinevik.android.help.PrintLog;

public class PinnedScrollView extends ViewGroup {
	
	static final String TAG = "PinnedScrollView";
	private static final int INVALID_POINTER = -1;
	/**
	 * Upper bound in milliseconds for smoothScrollTo's animation.
	 */
	private static final int MAX_SETTLE_DURATION = 600;
	/**
	 * Minimum fling speed in dp per second; init scales it by density into mMinimumVelocity.
	 */
	private static final int MIN_FLING_VELOCITY = 400;
	
	/**
	 * init overwrites this with ViewConfiguration's scaled touch slop.
	 */
	private int mTouchSlop=20;

	
	private Rect mTempRect=new Rect();
	
	/**
	 * Finger y of the previous drag step; scrollIfNeeded scrolls by the difference from it.
	 */
	private int mLastY;

	/**
	 * Position of the initial ACTION_DOWN, the reference point for the slop check in
	 * startScrollIfNeeded.
	 */
	private int mMotionX;
	private int mMotionY;
	/**
	 * Plus or minus the touch slop, added to mMotionY when a drag starts so the slop distance
	 * itself is not scrolled.
	 */
	private int mMotionCorrection;
	
	/**
	 * Created lazily; onTouchEvent drops it on ACTION_DOWN so the next animation gets a fresh one.
	 */
	private FlingRunnable mFlingRunnable;
	
	/**
	 * Largest allowed scrollY, the header's bottom edge as set in onLayout; at this value the
	 * header is fully off screen.
	 */
	private int mLimitScrollY;
	private int mAlign;
	
    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    int mActivePointerId;

	
	/**
	 * One of the TOUCH_MODE constants, read by both touch handlers and by FlingRunnable.run, so
	 * setting it in any of them redirects the others.
	 */
	int mTouchMode;

	static final int TOUCH_MODE_REST=-1;
	static final int TOUCH_MODE_DOWN=0;
	static final int TOUCH_MODE_SCROLL=1;
	static final int TOUCH_MODE_FLING=2;

	
	 int mOverflingDistance;
	
	public PinnedScrollView(Context context) {
		super(context);
		init(context);
	}

	public PinnedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinnedScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * MIN_FLING_VELOCITY is in dp, so at density 2 the minimum fling speed becomes 800 px per
	 * second.
	 */
	private void init(Context context) 
	{
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop=ViewConfiguration.get(context).getScaledTouchSlop();
        
        final float density = context.getResources().getDisplayMetrics().density;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMaximumVelocity = vc.getScaledMaximumFlingVelocity();
        mOverflingDistance = configuration.getScaledOverflingDistance();
	}

	
	/**
	 * Clamps every scroll, including scrollBy and the animation steps, into 0..mLimitScrollY; with
	 * a 300 px header, scrollTo(0, 450) lands on 300 and scrollTo(0, -20) on 0.
	 */
	@Override
	public void scrollTo(int x, int y) 
	{
		super.scrollTo(x, Math.max(0,Math.min(mLimitScrollY,y)));
	}
	
	 /**
	  * Called on release with the finger's y velocity in px/s, positive when moving down. Above
	  * the minimum it flings with the sign flipped, since a downward finger must lower scrollY;
	  * otherwise it stops any animation and may snap.
	  */
	 private void smoothScrollToNear(int initialVelocity) {
            final int scrollY=getScrollY();
            if (Math.abs(initialVelocity) > mMinimumVelocity) {
            	if(mFlingRunnable==null){
        			mFlingRunnable=new FlingRunnable();
        		}
                mFlingRunnable.fling(-initialVelocity);
            } else {
                mTouchMode=TOUCH_MODE_REST;
                if(mFlingRunnable!=null){
                	mFlingRunnable.stop();
                }
                // Snap to the header once most of it has been scrolled away
                if(scrollY>mLimitScrollY*0.9f){
                	smoothScrollToHeader();
                }
            }
        }
	
	@SuppressWarnings("unused")
	public void smoothScrollToTop()
	{
		smoothScrollTo(0,0);
	}
	
	@SuppressWarnings("unused")
	public void smoothScrollToHeader()
	{
		smoothScrollTo(0, mLimitScrollY);
	}
	
	@SuppressWarnings("unused")
	void smoothScrollTo(int x,int y)
	{
		smoothScrollTo(x,y,0);
	}
	
	/**
	 * Animates scrollY to y; x is only compared, never animated. With no velocity the duration
	 * grows with distance in viewport heights: height 1000 and dy 300 give (0.3 + 1) * 200 = 260
	 * ms, and any result is capped at MAX_SETTLE_DURATION.
	 */
	void smoothScrollTo(final int x, final int y, int velocity)
	{
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;
        if (dx == 0 && dy == 0) {
        	mTouchMode=TOUCH_MODE_REST;
            return;
        }

        mTouchMode=TOUCH_MODE_SCROLL;

        final int duration;
        final int height = getHeight();
        final int halfHeight = height / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        final float distance = halfHeight + halfHeight *
                distanceInfluenceForSnapDuration(distanceRatio);
        velocity = Math.abs(velocity);
        // Faster velocities shorten the time: height 1000 and dy 1000 give a distance of about
        // 617, and at 2000 px/s 8 * 308 = 2464 ms, which the cap cuts to 600.
        if (velocity > 0) {
            duration = 8 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float pageDelta = (float) Math.abs(dy) / height;
            duration = (int) ((pageDelta + 1) * 200);
        }
        int result=Math.min(duration, MAX_SETTLE_DURATION);
        if(mFlingRunnable==null){
			mFlingRunnable=new FlingRunnable();
		}
        // keepIdle false keeps the scroller's default interpolator; startScroll also switches
        // mTouchMode to FLING so run keeps stepping.
        mFlingRunnable.startScroll(dy,result,false);
	}
	
	/**
	 * Maps a ratio in 0..1 onto a sine from about -0.233 to 0.233, so distance in smoothScrollTo
	 * spans roughly 0.77 to 1.23 half heights.
	 */
	float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

	/**
	 * Expects two children. The header is measured with an UNSPECIFIED height so it keeps its
	 * natural height, while the content is measured EXACTLY to this view's full height so it fills
	 * the viewport once the header is pushed off.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child=getChildAt(0);
		
		int widthMeasure=widthMeasureSpec;
		int heightMeasure=heightMeasureSpec;
		
		child.measure(widthMeasure, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
		child=getChildAt(1);
		child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
	}

	/**
	 * Stacks the content directly under the header, so scrolling by the header's bottom brings the
	 * content's top to the view's top; paddingTop 0 and a 300 px header give mLimitScrollY 300.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int paddingLeft=getPaddingLeft();
		int paddingRight=getPaddingRight();
		
		int paddingTop=getPaddingTop();
		View child=getChildAt(0);
		if(child!=null){
			child.layout(paddingLeft, paddingTop, r-l-paddingLeft-paddingRight,paddingTop+child.getMeasuredHeight());
			mLimitScrollY=child.getBottom();
		}
		// The second child is placed below the header and uses the header's height as offset
		getChildAt(1).layout(paddingLeft,paddingTop+child.getMeasuredHeight(), r-l-paddingLeft-paddingRight,child.getMeasuredHeight()+b-t);
	}
	
	int mMinimumVelocity;
    int mMaximumVelocity;
	/**
     * Determines speed during touch scrolling
     */
    VelocityTracker mVelocityTracker;

	
	/**
	 * Consumes every event it receives, which covers gestures taken over by onInterceptTouchEvent
	 * and any no child handled; each also feeds the velocity tracker read on release.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		switch(action){
		case MotionEvent.ACTION_DOWN: {
        	// A new touch halts any running animation and discards the runnable so a later one
        	// starts with a new scroller.
        	if(mFlingRunnable!=null){
        		mFlingRunnable.stop();
        		mFlingRunnable=null;
        	}
			int x=(int) ev.getX();
			int y=(int) ev.getY();
			
			mMotionY=y;
			mMotionX=x;
			mTouchMode=TOUCH_MODE_DOWN;
			mActivePointerId=ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
        	// Only a drag this view owns ends with a fling or snap; a tap or a gesture left to a
        	// child does nothing here.
        	if(mTouchMode==TOUCH_MODE_SCROLL){
        		final VelocityTracker velocityTracker = mVelocityTracker;
                      // Units of 1000 give pixels per second, capped at the platform's maximum
                      // fling velocity.
                      velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                      int initialVelocity = (int)VelocityTrackerCompat.getYVelocity(
                              velocityTracker, mActivePointerId);

                  		smoothScrollToNear(initialVelocity);
        	}
        	break;
        }
        case MotionEvent.ACTION_MOVE: {
            int activePointerIndex = ev.findPointerIndex(mActivePointerId);
            // If the tracked pointer has lifted, follow the first remaining pointer instead.
            if (activePointerIndex == -1) {
                mActivePointerId = ev.getPointerId(0);
                activePointerIndex = 0;
            }
            final int y = (int) ev.getY(activePointerIndex);
            final int x = (int) ev.getX(activePointerIndex);
            
            switch(mTouchMode){
            case TOUCH_MODE_DOWN:
            	startScrollIfNeeded(x,y);
            	break;
            case TOUCH_MODE_SCROLL:
            	scrollIfNeeded(y);
            	break;
            default:
            }
            
            break;
        }
		
		}
		
		return true;
	}


	/**
	 * Each run reads the scroller's new y, scrolls by the change since the last frame and reposts
	 * itself on the next animation frame until the scroller finishes or a scroll bound is reached.
	 */
	class FlingRunnable implements Runnable{
		 OverScroller mScroller;
		 private int mLastFlingY;
		 private static final int DELAY_MILLIS = 40;
		 
		 private final Runnable mDelayedCheck = new Runnable() {
	        public void run() {
	            if (mScroller.isFinished()) {
	            	stop();
	            } else {
	                PinnedScrollView.this.postOnAnimation(FlingRunnable.this);
	            }
	        }
	    };
		
		FlingRunnable(){
			mScroller = new OverScroller(getContext());
			
			 new OverScroller(getContext());
		}
		
		void fling(int velocityY) {
            // Motion toward smaller y starts at Integer.MAX_VALUE and motion forward at 0, so the
            // scroller stays inside the 0..MAX_VALUE range passed below; only frame-to-frame
            // differences are used.
            final int initialY = velocityY < 0 ? Integer.MAX_VALUE : 0;
            mLastFlingY = initialY;
            // Android's OverScroller hides setInterpolator; a new scroller takes the interpolator.
            mScroller = new OverScroller(getContext(), null);
            mScroller.fling(0, initialY, 0, velocityY,
                    0, Integer.MAX_VALUE,
                    0, Integer.MAX_VALUE);
            mTouchMode = TOUCH_MODE_FLING;
            PinnedScrollView.this.postOnAnimation(this);
        }
		
		void startScroll(int deltaY,int duration, boolean keepIdle){
			// Same origin choice as fling, so a negative deltaY counts down from
			// Integer.MAX_VALUE.
			final int initialY = deltaY < 0 ? Integer.MAX_VALUE : 0;
			mLastFlingY = initialY;
			mScroller = new OverScroller(getContext(), keepIdle ? new LinearInterpolator() : null);
			mScroller.startScroll(0, initialY, 0, deltaY, duration);
			mTouchMode = TOUCH_MODE_FLING;
			PinnedScrollView.this.postOnAnimation(this);
		}
		
		/**
		 * Resets mTouchMode and cancels posted frames before aborting the scroller, so no queued
		 * run moves the view after a stop.
		 */
		void stop(){
			mTouchMode = TOUCH_MODE_REST;
			removeCallbacks(this);
			removeCallbacks(mDelayedCheck);

			mScroller.abortAnimation();
		}
		
		void scheduleDelayedCheck(){
			postDelayed(mDelayedCheck, DELAY_MILLIS);
		}
		
		@Override
		public void run() {
			// Frames proceed only in FLING mode, or in SCROLL mode while the scroller is still
			// moving; any other mode, such as REST set by a new touch, ends the animation.
			switch(mTouchMode){
			case TOUCH_MODE_FLING:
				break;
			case TOUCH_MODE_SCROLL:
				if(mScroller.isFinished()){
					return;
				}
				break;
			default:
				stop();
				return;
			}
			
			final OverScroller scroller = mScroller;
            boolean more = scroller.computeScrollOffset();
            final int y = scroller.getCurrY();

            // Flip sign to convert finger direction to list items direction
            // (e.g. finger moving down means list is moving towards the top)
            int delta = mLastFlingY - y;

            // The cap is the padded height minus one: with height 1000 and no padding, one frame
            // moves at most 999 px either way.
            if (delta > 0) {
                // Don't fling more than 1 screen
                delta = Math.min(getHeight() - getPaddingBottom() - getPaddingTop() - 1, delta);
            } else {
                // Don't fling more than 1 screen
                delta = Math.max(-(getHeight() - getPaddingBottom() - getPaddingTop() - 1), delta);
            }
            
            // Negated back so a falling scroller y raises scrollY; scrollTo's clamp keeps the
            // result in range.
            scrollBy(0, -delta);

            // A bound is hit when scrollY falls to 0 or rises to mLimitScrollY in the direction of
            // motion; the animation then stops instead of pushing against the clamp.
            final boolean atEdge = (delta > 0 && PinnedScrollView.this.getScrollY() == 0)|| (delta < 0 && PinnedScrollView.this.getScrollY() == mLimitScrollY);
            final boolean atEnd = atEdge && (delta != 0) ;
            
            if (more && !atEnd) {
                if(atEdge){
                	invalidate();
                }
                mLastFlingY=y;
                PinnedScrollView.this.postOnAnimation(this);
            } else {
            	stop();
            }
			
		}
		
	}
	
	/**
	 * Children get the down and small moves; once a move passes the slop and startScrollIfNeeded
	 * claims it, returning true sends the rest of the gesture to onTouchEvent. A down here halts
	 * any animation but keeps the runnable for reuse.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		final int action=ev.getAction() & MotionEvent.ACTION_MASK;
		switch(action){
		case MotionEvent.ACTION_DOWN:
			if(mFlingRunnable!=null){
				mFlingRunnable.stop();
			}
			int x=(int) ev.getX();
			int y=(int) ev.getY();
			mMotionY=y;
			mMotionX=x;
			mTouchMode=TOUCH_MODE_DOWN;
			mActivePointerId=ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			PrintLog.e(TAG,"onInterceptTouchEvent_up");
			// Lift without a takeover leaves the gesture to the child.
			mTouchMode=TOUCH_MODE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			switch(mTouchMode){
			case TOUCH_MODE_DOWN:
				
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    // Reset mActivePointerId to the first pointer
                    mActivePointerId = ev.getPointerId(0);
                    pointerIndex = 0;
                }
                
                
				y = (int) ev.getY(pointerIndex);
				x=(int) ev.getX(pointerIndex);
				if(startScrollIfNeeded(x,y)){
					return true;
				}
				break;
	    	case TOUCH_MODE_SCROLL:
	    		return true;
			}
			break;
		}
		
		// Events that make this method return true skip the tracker here.
		if(mVelocityTracker==null){
			mVelocityTracker=VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		return false;

	}

	/**
	 * Past the slop it claims upward drags while the header still shows, and downward ones when no
	 * list or scroll view is under the finger or that view already shows its top. At full collapse
	 * it claims a drag when nothing scrollable is under the finger or a downward drag meets a
	 * child at its top, and otherwise sets REST until the next down. A downward drag over a
	 * scrolled child while the header shows leaves the mode at DOWN, so later moves are checked
	 * again.
	 */
	private boolean startScrollIfNeeded(int x, int y) {
		int ydiff=y-mMotionY;
		int abs=Math.abs(ydiff);
		
		final int scrollY=getScrollY();
		if(abs>mTouchSlop){
			if(scrollY<mLimitScrollY && ydiff<0){
				mTouchMode=TOUCH_MODE_SCROLL;
			}else if(scrollY<mLimitScrollY && ydiff>0){
				View view=getScrollable(this,x,y);
				if(view==null){
					mTouchMode=TOUCH_MODE_SCROLL;
					PrintLog.e(TAG,"null");
				}else{
					if(view!=null && !canScrollDown(view)){
						PrintLog.e(TAG,"view="+view);
						mTouchMode=TOUCH_MODE_SCROLL;
					}
				}
			}else if(scrollY==mLimitScrollY){
				View view=getScrollable(this,x,y);
				if(view==null){
					mTouchMode=TOUCH_MODE_SCROLL;
				}else if(ydiff>0 && view!=null && !canScrollDown(view)){
					mTouchMode=TOUCH_MODE_SCROLL;
				}else{
					mTouchMode=TOUCH_MODE_REST;
				}
			}
			
			if(mTouchMode==TOUCH_MODE_SCROLL){
				// Starting from the slop boundary avoids a jump: slop 16, a down at 500 and a move
				// to 520 give mLastY 516, so the first step scrolls only 4 px.
				mMotionCorrection = (ydiff > 0) ? mTouchSlop : -mTouchSlop;
	                setPressed(false);
	                final ViewParent parent = getParent();
	                if (parent != null) {
	                    // Keeps ancestors from taking the drag away from this view.
	                    parent.requestDisallowInterceptTouchEvent(true);
	                }
					
				mLastY=mMotionY+mMotionCorrection;
				scrollIfNeeded(y);
				return true;
			}
		}
		return false;
	}

	/**
	 * A finger moving up gives a positive dy and raises scrollY, pushing the header off; the
	 * result is clamped to 0..mLimitScrollY.
	 */
	private void scrollIfNeeded(int y) {
		final int dy=mLastY-y;
		
        	int scrollY=getScrollY();
        	
			scrollTo(0,Math.max(0,Math.min(mLimitScrollY,dy+scrollY)));
		
		mLastY=y;

	}
	
    /**
     * True when the view has content scrolled off above its top, so a downward drag belongs to it.
     * Lists check the first position and its top offset, ScrollView its scrollY, others
     * ViewCompat's upward scroll check.
     */
    private boolean canScrollDown(View view) {
        boolean result;
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            final int firstVisiblePosition = absListView.getFirstVisiblePosition();
            final View firstVisibleChild = absListView.getChildAt(0);
            result = firstVisiblePosition != 0 || (firstVisibleChild != null && firstVisibleChild.getTop() < 0);
        } else if (view instanceof ScrollView) {
            final ScrollView scrollView = (ScrollView) view;
            result = scrollView.getScrollY() > 0;
        } else {
            result = ViewCompat.canScrollVertically(view, -1);
        }
        return result;
    }

	/**
	 * Returns the first shown AbsListView or ScrollView whose bounds contain the point.
	 * Subtracting this view's window location from the child's puts the child's on-screen
	 * rectangle, including this view's scroll, in the same space as the event x and y. Descendants
	 * of list and scroll views are never searched.
	 */
	private View getScrollable(ViewGroup parent, int x, int y) {
        // Pre-order depth-first traversal
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AbsListView || child instanceof ScrollView) {
            	 int[] loc = new int[2];
            	 child.getLocationInWindow(loc);
                 mTempRect.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
                 getLocationInWindow(loc);
                 mTempRect.offset(-loc[0], -loc[1]);

                 if (child.isShown() && mTempRect.contains(x, y)) {
                     return child;
                 }
            } else if (child instanceof ViewGroup) {
                View scrollable = getScrollable((ViewGroup) child, x, y);
                if (scrollable != null) {
                    return scrollable;
                }
            }
        }

        return null;
    }

    public interface Scrollable {
        boolean canScrollDown();
        boolean canScrollUp();
        boolean isShowing();
    }
}
