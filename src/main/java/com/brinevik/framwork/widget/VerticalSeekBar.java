/*
 * A SeekBar shown and driven vertically: width and height are swapped when sizing and measuring,
 * the canvas is rotated for drawing, and touch y is mapped to progress.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.brinevik.android.help.PrintLog;

/**
 * <p>
 * A custom Seekbar that acts similar to the standard Seekbar, but is vertically
 * oriented.
 */
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapping width and height makes SeekBar lay out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    protected synchronized void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured with swapped specs, SeekBar's height is this view's width and the other way
        // round.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
    	// Rotating -90 degrees and shifting by -height draws the horizontal track along the
    	// vertical axis, starting at the bottom.
    	c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            // The top maps to max and the bottom to 0: max 100, height 400 and y=100 give 100-25 =
            // 75.
            setProsize(getMax() - (int) (getMax() * event.getY() / getHeight()));
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
        }
        return true;
    }
    
    public void setProsize(int prosize) {
    	setProgress(prosize);
    	PrintLog.i("comic", "Progress--->" + getProgress());
    	// Applies the swapped size again after each progress change.
    	onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
