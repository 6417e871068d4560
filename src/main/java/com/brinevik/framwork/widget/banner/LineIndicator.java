/*
 * Draws a slider bar one page wide whose left edge follows the scroll progress across the view's
 * width. When the bar runs past the right edge, the overflow is drawn as a second bar starting at
 * the left.
 */
package com.brinevik.framwork.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LineIndicator extends View implements Indicator {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final RectF mRect2 = new RectF();
    private int mTotalItems;
    private int mColor;
    private int mPageWidth;

    public LineIndicator(Context context) {
        super(context);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineIndicator(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The colour is applied here, so setSliderColor takes effect only on the next measure.
        mPaint.setColor(mColor);
        if (mTotalItems > 0) {
            // Integer division, e.g. 1080 pixels over 4 items gives 270 per page.
            mPageWidth = getMeasuredWidth() / mTotalItems;
        }

    }

    @Override
    public void onScrollChanged(float scrollProgress) {
        float offset = getMeasuredWidth() * scrollProgress;
        final float end = offset + mPageWidth;
        mRect.set(offset, 0, offset + mPageWidth, getMeasuredHeight());
        // E.g. 3 items on a 300 pixel wide view whose right edge is at 300: progress 0.9 gives
        // offset 270, end 370 and a 70 pixel wrap bar at the left.
        float restWidth = end - getRight();
        if (restWidth > 0) {
            mRect2.set(0, 0, restWidth, getMeasuredHeight());
        } else {
            mRect2.setEmpty();
        }
        postInvalidate();
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void setTotalItems(int totalItems) {
        mTotalItems = totalItems;
        // Before the first measure the width is 0, so the page width stays 0 until onMeasure
        // recomputes it.
        mPageWidth = (mTotalItems > 0) ? getMeasuredWidth() / mTotalItems : 0;
    }

    public void setSliderColor(int color) {
        mColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(mRect, mPaint);
        canvas.drawRect(mRect2, mPaint);
    }
}
