/*
 * Extends ListView so a row can be swiped sideways off screen and reported through an
 * IndexListener. dispatchTouchEvent records the row under the finger on ACTION_DOWN and sets
 * sliding once the motion looks horizontal; onTouchEvent then drags that row's content and, on
 * release, snaps it back or starts the Scroller. computeScroll runs the animation frame by frame
 * and passes the row's position to the listener when it ends.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

public class SlideCutListView extends ListView {
    public boolean sliding = false;
    private VelocityTracker velocityTracker;

    private int screenWidth;

    private Scroller scroller;
    private Side slideDirection;

    private int touchSlop;
    private int touchPosition;
    private View touchedView;

    private int downX, downY;
    
    private IndexListener removeListener;
    
    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public final void setRemoveListener(IndexListener l) {
        this.removeListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // The event is dispatched before recycling because onTouchEvent reads the velocity on
            // ACTION_UP; recycling first would leave velocityTracker null there.
            boolean handled = super.dispatchTouchEvent(ev);
            recycleVelocityTracker();
            return handled;
        case MotionEvent.ACTION_DOWN:
            trackVelocity(ev);
            // While an animation is still running, the down passes through without touching
            // touchPosition or touchedView, so computeScroll keeps moving the same row.
            if (!scroller.isFinished()) {
                return super.dispatchTouchEvent(ev);
            }
            downX = (int) ev.getX();
            downY = (int) ev.getY();

            touchPosition = pointToPosition(downX, downY);
            if (touchPosition == AdapterView.INVALID_POSITION) {
                return super.dispatchTouchEvent(ev);
            }
            sliding=false;
            // getChildAt takes an index among visible children, so with first visible position 10
            // a touch on position 13 picks child 3.
            touchedView = getChildAt(touchPosition - getFirstVisiblePosition());
            break;
        case MotionEvent.ACTION_MOVE:
            // computeCurrentVelocity(1000) gives pixels per second, so sliding starts on an x
            // speed above 600 or, with a touchSlop of 16, on a 30-pixel horizontal move that stays
            // under 16 pixels vertically.
            if (Math.abs(measureXVelocity()) > 600
                    || (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getY()
                            - downY) < touchSlop)) {
                sliding=true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void slideOutRight() {
        slideDirection = Side.RIGHT;
        // Ends at scrollX -screenWidth, which shows the row shifted fully right; at width 1080 and
        // scrollX -200, distance is 880 and the scroll lasts 880 ms.
        int distance = screenWidth + touchedView.getScrollX();
        scroller.startScroll(touchedView.getScrollX(), 0, -distance, 0, Math.abs(distance));
        postInvalidate(); /*这里一定要调用这个，否则不会刷新界面，也就无法实现动画效果*/
    }
    
    private void slideOutLeft() {
        slideDirection = Side.LEFT;
        int distance = screenWidth - touchedView.getScrollX();
        scroller.startScroll(touchedView.getScrollX(), 0, distance, 0, Math.abs(distance));
        postInvalidate(); /*这里一定要调用这个，否则不会刷新界面，也就无法实现动画效果*/
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!sliding||touchPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }

        trackVelocity(ev);

        final int action = ev.getAction();
        int x = (int) ev.getX();
        switch (action) {
        case MotionEvent.ACTION_MOVE:
            // downX is moved to x after each step, so scrollBy applies only the latest increment;
            // a finger moving right gives a negative delta and shifts the content right.
            int deltaX = downX - x;
            downX = x;
            touchedView.scrollBy(deltaX, 0);
            break;
        case MotionEvent.ACTION_UP:
            final int velocityX = measureXVelocity();
            if (velocityX > 600) {
                slideOutRight();
            } else if (velocityX < -600) {
            	slideOutLeft();
            } else if (touchedView.getScrollX() >= screenWidth / 3) {
            	slideOutLeft();
            } else if(touchedView.getScrollX() <= -screenWidth / 3){
            	slideOutRight();
            }else{
            	touchedView.scrollTo(0, 0);
            }
			
            recycleVelocityTracker();
            sliding=false;
            break;
        }

        return true;
    }
	
    @Override
    public void computeScroll() {  //Called by a parent to request that a child update its values for mScrollX and mScrollY if necessary. 
        if (scroller.computeScrollOffset()) {  
            touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());  
            postInvalidate();  
            // isFinished turns true only on the last offset step, so the listener fires once per
            // slide-out; setRemoveListener must have been called before a slide-out ends.
            if(scroller.isFinished()){
				if (null == removeListener) {  
					throw new NullPointerException(  
							"RemoveListener is null, we should called setRemoveListener()");  
				}
				/*动画结束后先复位条目视图的滚动位置，再通知监听器*/
				touchedView.scrollTo(0, 0);
				removeListener.onIndexChanged(touchPosition);  
            }
        }  
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int measureXVelocity() {
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }
}
