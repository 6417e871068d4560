/*
 * A FrameLayout that lets the user drag its content to the right from the left edge to dismiss it.
 * A press begins tracking only inside the leftmost 15% of the width. Once the finger passes touch
 * slop, onInterceptTouchEvent and onTouchEvent switch to drag mode and scroll the content with the
 * finger. On release, snapToDst starts a Scroller animation either back to rest or fully off to
 * the right, and computeScroll calls the OnCloseListener when a closing animation ends. A black
 * dim drawn behind the content fades as the drag grows, and the layout paints its own background
 * drawable.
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
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DragToCloseLayout extends FrameLayout {

    /**
     * Means no pointer is followed; set at init and on release.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Touch states: DOWN is an edge press not yet past slop, DRAG follows the finger, FLING is the
     * release animation, REST is idle.
     */
    private static final int TOUCH_MODE_DOWN = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_FLING = 2;
    private static final int TOUCH_MODE_REST = -1;

    /**
     * Anchor x for slop checks and drag deltas.
     */
    private int mLastMotionX;
    private int mTouchSlop;

    /**
     * Starts at -1, the value of TOUCH_MODE_REST.
     */
    private int mTouchMode = -1;
    private VelocityTracker mVelocityTracker;
    private int mActivePointerId;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private Scroller mScroller;

    /**
     * Multiplies the release velocity before snapping; 1.0 leaves it unchanged.
     */
    private float mVelocityScale = 1.0f;
    // 触摸直接触发范围比例,范围0~1
    private float mTouchRatio = 0.15f;
    
    /**
     * Set by snapToDst when the release aims off-screen; computeScroll reads and clears it when
     * the animation ends.
     */
    private boolean mClosing = false;
    private OnCloseListener mCloseListener;
    
    private Drawable mBackground;
    private int mBackgroundResource;
    /**
     * Fraction of the width scrolled to the right, 0 at rest and 1 fully off; drives the dim alpha
     * in draw.
     */
    private float mDragPercent = 0f;
    
    /**
     * Tells draw to recompute background bounds after a size or drawable change.
     */
    private boolean mBackgroundSizeChanged ;

    public DragToCloseLayout(Context context) {
        super(context);
        init();
    }

    public DragToCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mActivePointerId = INVALID_POINTER;
        mTouchSlop = ViewConfiguration.getTouchSlop();
        // Drawing must stay on because draw paints the dim and the background that this class
        // keeps itself.
        setWillNotDraw(false);
        mScroller = new Scroller(getContext());
        mMaximumVelocity = ViewConfiguration.getMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.getMinimumFlingVelocity();
    }
    
    public void setOnCloseListener(OnCloseListener listener) {
    	mCloseListener = listener;
    }
    
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the snap animation runs, apply each step and ask for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mTouchMode == TOUCH_MODE_FLING) {
            mTouchMode = TOUCH_MODE_REST;
            if (mClosing) {
            	mClosing = false;
            	if (mCloseListener != null) {
            		mCloseListener.onClose();
            	}
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int mode = mTouchMode;
        boolean intercept = false;
        // Once dragging or animating, take every event so children stop seeing the gesture.
        if (TOUCH_MODE_DRAG == mode || TOUCH_MODE_FLING == mode) {
            intercept = true;
        } else {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                	 switch (mode) {
                         case TOUCH_MODE_DOWN: {
                             initOrResetVelocityTracker();
                             mVelocityTracker.addMovement(ev);
                             // If the tracked pointer is gone, fall back to the first pointer.
                             int pointerIndex = ev.findPointerIndex(mActivePointerId);
                             if (pointerIndex == -1) {
                                 mActivePointerId = ev.getPointerId(0);
                                 pointerIndex = 0;
                             }
                             final int x = (int) ev.getX(pointerIndex);
                             // Intercept only when movement exceeds slop; startScrollIfNeed then
                             // switches to DRAG.
                             if (startScrollIfNeed(x)) {
                                 intercept = true;
                             }
                         }
                     }
                	break;
                }
                case MotionEvent.ACTION_DOWN: {
                    int x = (int) ev.getX();
                    switch (mode) {
                        case TOUCH_MODE_REST:
                        	// Only presses left of 15% of the width start tracking; e.g. on a
                        	// 1080-pixel-wide view x must be below 162.
                        	if (x < getWidth() * mTouchRatio) {
                                mTouchMode = TOUCH_MODE_DOWN;
                                mLastMotionX = x;
                                mActivePointerId = ev.getPointerId(0);
                            }
                            // The velocity tracker is reset on every down at rest, even outside
                            // the edge zone.
                            initOrResetVelocityTracker();
                            mVelocityTracker.addMovement(ev);
                            break;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Release or cancel before a drag began drops any pending press.
                    mTouchMode = TOUCH_MODE_REST;
                    mActivePointerId = INVALID_POINTER;
                    recycleVelocityTracker();
                    break;
                }
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event here is tracked, creating the tracker if intercept did not.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
            	int x = (int) ev.getX();
                switch (mTouchMode) {
                    case TOUCH_MODE_REST:
                    	// Same edge rule as in onInterceptTouchEvent, for downs that no child
                    	// took.
                    	if (x < getWidth() * mTouchRatio) {
                            mTouchMode = TOUCH_MODE_DOWN;
                            mLastMotionX = x;
                            mActivePointerId = ev.getPointerId(0);
                        }
                        break;
                    // A press during the snap animation stops it and resumes dragging from the
                    // current offset, with no slop check.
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
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex == -1) {
                    mActivePointerId = ev.getPointerId(0);
                    pointerIndex = 0;
                }
                int x = (int) ev.getX(pointerIndex);
                switch (mTouchMode) {
                    case TOUCH_MODE_DRAG: {
                        // A finger moving right gives a negative dx, so scrollX goes negative and
                        // the content moves right with it.
                        int dx = mLastMotionX - x;
                        scrollBy(dx, 0);
                        mLastMotionX = x;
                        break;
                    }
                    case TOUCH_MODE_DOWN: {
                        // Still within slop: this may switch to DRAG, but this move does not
                        // scroll.
                        startScrollIfNeed(x);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                switch (mTouchMode) {
                    case TOUCH_MODE_DRAG:
                        final VelocityTracker velocityTracker = mVelocityTracker;
                        // Velocity in pixels per second, capped at the system maximum, for the
                        // pointer that was dragging.
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        int xVel = (int) (velocityTracker.getXVelocity(mActivePointerId) * mVelocityScale);
                        snapToDst(xVel);
                        // FLING holds until computeScroll sees the scroller finish.
                        mTouchMode = TOUCH_MODE_FLING;
                        break;
                    default:
                        mTouchMode = TOUCH_MODE_REST;
                }
                mActivePointerId = INVALID_POINTER;
                recycleVelocityTracker();
                break;
            }
        }
        // Always consumes, so the layout keeps getting the gesture's later events.
        return true;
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
     * Movement past slop either way switches to DRAG, moves the anchor so the content does not
     * jump by the slop distance, and asks ancestors not to intercept the rest of the gesture.
     */
    private boolean startScrollIfNeed(int x) {
        int dx = x - mLastMotionX;
        if (Math.abs(dx) > mTouchSlop) {
            mTouchMode = TOUCH_MODE_DRAG;
            mLastMotionX = x;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Closes when the release moves right faster than the system minimum fling, or moves right at
     * all while the content is more than 30% of the width off-screen; otherwise it snaps back to
     * 0.
     */
    private void snapToDst(int velocityX) {
        int width = getWidth();
        int scrollX = getScrollX();

        int destX = 0;
        int minX = -width;
        int velocity = velocityX;
        int dx;
        // The speed used for the duration is at least 1000 px/s, so slow releases still finish
        // promptly.
        velocity = Math.max(1000, Math.abs(velocity));
        if (velocityX > mMinimumVelocity
        		|| (velocityX > 0 && scrollX < -width * 0.3f)) {
        	destX = minX;
        	mClosing = true;
    	} else {
    		mClosing = false;
    	}
        dx = destX - scrollX;
        // Distance over speed plus 200 ms; e.g. width 1000, scrollX -400, closing at 2000 px/s: dx
        // = -600, 600*1000/2000 + 200 = 500 ms.
        int duration = Math.abs(dx) * 1000 / velocity + 200;
        mScroller.startScroll(scrollX, 0, dx, 0, duration);
        invalidate();
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // Recolors the current ColorDrawable in place, after mutate, instead of replacing it.
        if (mBackground instanceof ColorDrawable) {
            ((ColorDrawable) mBackground.mutate()).setColor(color);
            mBackgroundResource = 0;
        } else {
            setBackground(new ColorDrawable(color));
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The same nonzero resource again changes nothing.
        if (resid != 0 && resid == mBackgroundResource) {
            return;
        }

        Drawable d = null;
        if (resid != 0) {
            d = getResources().getDrawable(resid);
        }
        setBackground(d);
        mBackgroundResource = resid;
    }

    @Override
    public void setBackground(Drawable background) {
        // Routed through setBackgroundDrawable so the drawable goes into mBackground and is
        // painted by this class's draw.
        setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // Detaches the old drawable's callback and scheduled work, then hooks up the new one with
        // the current state and visibility.
        if (d != mBackground) {
            mBackgroundResource = 0;
            if (mBackground != null) {
                mBackground.setCallback(null);
                unscheduleDrawable(mBackground);
            }
            if (d != null) {
                // Layout is requested only when the minimum size changes or when there was no
                // background before.
                boolean needsLayout = mBackground == null ||
                        mBackground.getMinimumHeight() != d.getMinimumHeight() ||
                        mBackground.getMinimumWidth() != d.getMinimumWidth();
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
                requestLayout();
            }
            mBackgroundSizeChanged = true;
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackgroundSizeChanged = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (l < 0) {
            // e.g. scrollX -300 on a 1200-wide view gives 0.25, so draw uses dim alpha 191.
            mDragPercent = (-l) / (float)getWidth();
        } else {
            mDragPercent = 0f;
        }
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Black dim, opaque at rest and clear when the content is fully off.
        int alpha = (int) ((1.0f - mDragPercent) * 255);
        canvas.drawColor(Color.argb(alpha, 0, 0, 0));
        
        final Drawable background = mBackground;
        if (background != null) {
            final int scrollY = getScrollY();
            if (mBackgroundSizeChanged) {
                background.setBounds(0, 0, getRight()- getLeft(), getBottom() - getTop());
                mBackgroundSizeChanged = false;
            }
            // Only scrollY is undone around the background, so the horizontal scroll still applies
            // to it.
            canvas.translate(0, scrollY);
            background.draw(canvas);
            canvas.translate(0, -scrollY);
        }
        // Children draw over the dim and the background.
        super.draw(canvas);
    }

    /**
     * Called once when a closing snap animation finishes.
     */
    public interface OnCloseListener {

    	public void onClose();
    }
}
