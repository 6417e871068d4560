/*
 * Lets the user drag this layout's content to the right, starting from a strip along its left
 * edge, and on release either springs it back or slides it fully off and reports a close.
 * onInterceptTouchEvent and onTouchEvent share a small state machine that moves from rest to down
 * to drag to fling. The content moves through negative horizontal scroll values, which scrollTo
 * keeps at or below zero. snapToDst picks the target and starts the Scroller, and computeScroll
 * steps it and fires the close listener when a closing slide ends. The drag fraction fades a black
 * backdrop drawn behind a background kept in this class's own fields.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class DragToCloseRelativeLayout extends RelativeLayout{

    private static final int INVALID_POINTER = -1;

    /**
     * Touch state shared by both touch callbacks: REST means no gesture, DOWN means a press in the
     * edge strip that has not yet passed the touch slop, DRAG means the content follows the
     * finger, and FLING means the Scroller is animating after release.
     */
    private static final int TOUCH_MODE_REST = -1;
    private static final int TOUCH_MODE_DOWN = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_FLING = 2;

    private Scroller mScroller;

    private int mLastMotionX;

    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    private float mVelocityScale = 1.0f;
    /**
     * Fraction of the view width, measured from the left edge, in which a press can start a drag;
     * for a width of 1080 only presses with x below 118.8 are armed.
     */
    private float mTouchRatio = 0.11f;

    private VelocityTracker mVelocityTracker;
    private int mActivePointerId = INVALID_POINTER;
    private int mTouchMode = TOUCH_MODE_REST;

    /**
     * Set by snapToDst when the release slides the content off; while it is true both touch
     * callbacks return false, and computeScroll clears it before calling the listener.
     */
    private boolean mClosing = false;
    /**
     * Scroll distance to the right as a fraction of the width, from 0 at rest to 1 when fully off;
     * draw uses it to fade the backdrop.
     */
    private float mDragPercent = 0.0f;
    private boolean mDragable = true;

    private OnCloseListener mCloseListener;

    public interface OnCloseListener{
        public void onClose();
    }

    public DragToCloseRelativeLayout(Context context) {
        super(context);

        init();
    }

    public DragToCloseRelativeLayout(Context context,
                                AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init(){
        // The touch slop is the distance a finger must move before a press becomes a drag in
        // startScrollIfNeed.
        mTouchSlop = ViewConfiguration.getTouchSlop();
        setWillNotDraw(false);

        // A linear interpolator keeps the snap speed steady, so the durations worked out in
        // snapToDst match the distance travelled.
        mScroller = new Scroller(getContext(),
                AnimationUtils.loadInterpolator(getContext(), android.R.anim.linear_interpolator));

        // Pixels per second: the maximum caps the velocity measured on release, and a rightward
        // velocity above the minimum closes whatever the drag distance.
        mMaximumVelocity = 5000;
        mMinimumVelocity = 1500;
    }

    public void setDragable(boolean dragable){
        mDragable = dragable;
    }

    public void setOnCloseListener(OnCloseListener listener){
        mCloseListener = listener;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each frame scrolls to its current position and asks for another
        // frame, so the animation continues until computeScrollOffset returns false.
        if(mScroller.computeScrollOffset()){
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }else if(mTouchMode == TOUCH_MODE_FLING){
            mTouchMode = TOUCH_MODE_REST;
            if(mClosing){
                mClosing = false;
                if(mCloseListener != null){
                    mCloseListener.onClose();
                }

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        // With dragging off, the layout behaves as a plain RelativeLayout; while closing, nothing
        // is intercepted and children get no new gestures either.
        if(!mDragable){
            intercept = super.onInterceptTouchEvent(ev);
        }else if(!mClosing) {
            final int action = ev.getAction();
            // Once a drag or fling is under way every event is taken from the children, so
            // onTouchEvent gets the rest of the gesture.
            if (TOUCH_MODE_DRAG == mTouchMode || TOUCH_MODE_FLING == mTouchMode) {
                return true;
            }

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final int x = (int) ev.getX();
                    switch (mTouchMode) {
                        case TOUCH_MODE_REST:
                            // Only a press in the left edge strip arms a drag; other presses stay
                            // in REST and go to the children as usual.
                            if (x < getWidth() * mTouchRatio) {
                                mTouchMode = TOUCH_MODE_DOWN;
                                mLastMotionX = x;
                                mActivePointerId = ev.getPointerId(0);
                            }
                            // The tracker is started on every press, armed or not, and dropped
                            // again on release or cancel.
                            initOrResetVelocityTracker();
                            mVelocityTracker.addMovement(ev);
                            break;

                        case TOUCH_MODE_FLING:
                            break;
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    mTouchMode = TOUCH_MODE_REST;
                    mActivePointerId = INVALID_POINTER;
                    recycleVelocityTracker();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    switch (mTouchMode) {
                        case TOUCH_MODE_DOWN:
                            // The tracker is cleared before each move is added here, so it holds
                            // only the latest move when the touch is taken over.
                            initOrResetVelocityTracker();
                            mVelocityTracker.addMovement(ev);
                            // If the tracked pointer is gone from this event, the first pointer
                            // takes its place.
                            int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                            if (activePointerIndex == -1) {
                                activePointerIndex = 0;
                                mActivePointerId = ev.getPointerId(activePointerIndex);
                            }

                            final int x = (int) ev.getX(activePointerIndex);

                            // Intercepting only after the finger passes the slop lets short taps
                            // and small moves in the edge strip still reach the children.
                            if (startScrollIfNeed(x)) {
                                intercept = true;
                            }
                            break;

                        case TOUCH_MODE_FLING:
                            break;
                    }
                    break;
                }
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if(!mDragable){
            handled = super.onTouchEvent(ev);
        }else if(!mClosing) {
            // Unlike the intercept path, the tracker is only created if absent and never cleared
            // here, so it keeps adding moves for the velocity on release.
            initVelocityTrackerIfNotExists();
            mVelocityTracker.addMovement(ev);
            final int action = ev.getAction();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final int x = (int) ev.getX();
                    switch (mTouchMode) {
                        case TOUCH_MODE_REST:
                            if (x < getWidth() * mTouchRatio) {
                                mTouchMode = TOUCH_MODE_DOWN;
                                mLastMotionX = x;
                                mActivePointerId = ev.getPointerId(0);
                            }
                            break;

                        // A press during a spring-back stops the Scroller where it is and goes
                        // straight to DRAG, so the user can catch the content mid-animation
                        // without passing the slop again.
                        case TOUCH_MODE_FLING:
                            if (!mScroller.isFinished()) {
                                mScroller.abortAnimation();
                            }

                            mTouchMode = TOUCH_MODE_DRAG;
                            mLastMotionX = x;
                            mActivePointerId = ev.getPointerId(0);
                            break;
                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (activePointerIndex == -1) {
                        activePointerIndex = 0;
                        mActivePointerId = ev.getPointerId(activePointerIndex);
                    }

                    final int x = (int) ev.getX(activePointerIndex);
                    switch (mTouchMode) {
                        case TOUCH_MODE_DOWN:
                            startScrollIfNeed(x);
                            break;

                        case TOUCH_MODE_DRAG:
                            // The content follows the finger: moving right by 30 pixels gives
                            // deltaX of -30, and scrollBy lowers the scroll x by 30, which moves
                            // the content right; scrollTo keeps it from going past the resting
                            // position.
                            final int deltaX = mLastMotionX - x;
                            scrollBy(deltaX, 0);
                            mLastMotionX = x;
                            break;

                        case TOUCH_MODE_FLING:
                            break;
                    }

                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    switch (mTouchMode) {
                        case TOUCH_MODE_DRAG:
                            final VelocityTracker velocityTracker = mVelocityTracker;
                            // Velocity in pixels per second, capped at mMaximumVelocity; a
                            // rightward drag gives a positive x velocity.
                            velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                            final float initialVelocity = velocityTracker.getXVelocity(mActivePointerId);
                            // snapToDst sets mClosing and starts the animation; FLING then keeps
                            // touches intercepted until computeScroll ends it.
                            snapToDst((int) (initialVelocity * mVelocityScale));
                            mTouchMode = TOUCH_MODE_FLING;
                            break;

                        case TOUCH_MODE_REST:
                        default:
                            mTouchMode = TOUCH_MODE_REST;
                            break;
                    }

                    mActivePointerId = INVALID_POINTER;
                    recycleVelocityTracker();
                    break;
                }
            }
            // Every event reaching this point is consumed, whether or not it started a drag.
            handled = true;
        }
        return handled;
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
    /**
     * Turns an armed press into a drag once the finger has moved more than the touch slop from the
     * press point in either direction, and resets the last x there so the content does not jump by
     * the slop.
     */
    private boolean startScrollIfNeed(int x) {
        final int xDiff = x - mLastMotionX;

        boolean startScroll = Math.abs(xDiff) > mTouchSlop;
        if (startScroll) {
            mTouchMode = TOUCH_MODE_DRAG;
            mLastMotionX = x;

            final ViewParent parent = getParent();
            if (parent != null) {
                // Stops parent views from taking the gesture, such as a scrolling container, while
                // the content is being dragged.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return startScroll;
    }

    private void snapToDst(int velocity){
        int width = getWidth();
        int curX = getScrollX();
        int dstX = 0;
        // At least 1000 pixels per second, so a slow release still gets a short animation.
        int v = Math.max(1000, Math.abs(velocity));
        // Closes on a rightward fling above the minimum velocity, or on any rightward velocity
        // once the content is past 30 percent of the width; with width 1000, curX -400 and
        // velocity 800, the second case applies.
        if(velocity > mMinimumVelocity || ( velocity > 0 && curX < -width * 0.3f)){
            // dstX is the distance to travel, ending at scroll x -width, with the content fully
            // off to the right; for curX -400 and width 1000 it is -600.
            dstX = -(curX + width);
            mClosing = true;
        }else{
            dstX = -curX;
            mClosing = false;
        }

        // Duration is distance over speed plus up to 150 ms in proportion to the distance, capped
        // at 200 ms; with dstX -600, width 1000 and speed 1000 it is min(200, 600 + 90) = 200, and
        // for a spring-back of 200 at speed 2000 it is min(200, 100 + 30) = 130.
        int duration = Math.abs(dstX) * 1000 / v;
        duration = Math.min(200, duration + ((int) (((float) Math.abs(dstX) / width) * 150)));
        mScroller.startScroll(curX, 0, dstX, 0, duration);
        invalidate();
    }


    @Override
    public void setBackgroundColor(int color){
        // An existing color drawable is mutated before its color changes, so other views sharing
        // its state keep their color.
        if(mBackground instanceof ColorDrawable) {
            ((ColorDrawable) mBackground.mutate()).setColor(color);
            mBackgroundResource = 0;
            invalidate();
        }else{
            Drawable drawable = new ColorDrawable(color);
            setBackground(drawable);
        }
    }

    @Override
    public void setBackgroundResource(int resid){
        // Asking again for the resource already shown does nothing; a resource id of 0 clears the
        // background.
        if (resid != 0 && resid == mBackgroundResource) {
            return;
        }

        Drawable d= null;
        if (resid != 0) {
            d = getResources().getDrawable(resid);
        }
        setBackground(d);

        mBackgroundResource = resid;
    }

    @Override
    public void setBackground(Drawable d){
        setBackgroundDrawable(d);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // The background is kept in this class's own fields and drawn by draw below, not by the
        // parent class.
        if (d != mBackground) {
            mBackgroundResource = 0;

            if (mBackground != null) {
                mBackground.setCallback(null);
                unscheduleDrawable(mBackground);
            }

            if (d != null) {
                boolean needsLayout = false;

                // A relayout is needed only if there was no background before or the new one has a
                // different minimum size.
                if (mBackground != null && mBackground.getMinimumHeight() == d.getMinimumHeight() &&
                        mBackground.getMinimumWidth() == d.getMinimumWidth()) {
                } else {
                    needsLayout = true;
                }

                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
                d.setVisible(getVisibility() == VISIBLE, false);
                mBackground = d;
                if (needsLayout) {
                    requestLayout();
                }
            } else {
                mBackground = null;
                this.requestLayout();
            }

            // Tells draw to set the bounds again on the next frame.
            mBackgroundSizeChanged = true;

            invalidate();
        }
    }

    private Drawable mBackground;
    private boolean mBackgroundSizeChanged;
    private int mBackgroundResource;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mBackgroundSizeChanged = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only negative scroll counts as a drag; for scroll x -270 and width 1080 the fraction is
        // 0.25.
        if(l < 0){
            mDragPercent = (float)(-l) / getWidth();
        }else{
            mDragPercent = 0.0f;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Keeps the scroll x at zero or below, so the content can never move left of its resting
        // position; scrollBy and the Scroller both pass through here.
        super.scrollTo(Math.min(0, x), y);
    }

    @Override
    public void draw(Canvas canvas) {
        // Backdrop alpha goes from 123 at rest down to 0 when fully off; at a drag fraction of 0.5
        // it is 61.
        int color = Color.argb((int)(123 * (1.0f - mDragPercent)), 0, 0, 0);
        canvas.drawColor(color);
        final Drawable background = mBackground;
        if (background != null) {
            final int scrollY = getScrollY();
            if (mBackgroundSizeChanged) {
                background.setBounds(0, 0,  getRight() - getLeft(), getBottom() - getTop());
                mBackgroundSizeChanged = false;
            }

            // Only the vertical scroll is undone, so the background moves sideways with the
            // content.
            canvas.translate(0, scrollY);
            background.draw(canvas);
            canvas.translate(0, -scrollY);
        }
        super.draw(canvas);
    }
}
