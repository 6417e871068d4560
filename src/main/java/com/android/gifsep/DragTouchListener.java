/*
 * Shifts the content inside pageEditView by changing its padding as a finger drags. ACTION_DOWN
 * records the start point, and each ACTION_MOVE applies the raw delta since the previous event,
 * clamped so no padding turns negative.
 */
package com.android.gifsep;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/** 拖拽触摸监听器，拖动内容编辑区调整间距 */
final class DragTouchListener implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the previous event, kept between calls.
     */
    int lastX;
    int lastY;
    final MMSEditorActivity activity;

    DragTouchListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                activity.overlayEdit.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                int padLeft = activity.pageEditView.getPaddingLeft();
                int padTop = activity.pageEditView.getPaddingTop();
                int padRight = activity.pageEditView.getPaddingRight();
                int padBottom = activity.pageEditView.getPaddingBottom();
                if (padBottom == 0) {
                    // 底部 Padding 为 0 时，以 pageContentView 底边到 pageEditView 底部的距离代替
                     padBottom = activity.pageEditView.getHeight() -  activity.pageContentView.getBottom();
                }
                Math.abs(padLeft + padRight); // 结果未被使用
                int offsetX = dx;
                int offsetY = dy;
                int limitRight;

                // The horizontal shift keeps left plus right constant: with left 20 and right 30,
                // a drag of 50 gives left 50 and right 0, and a drag of -30 gives left 0 and right
                // 50.
                if (dx < 0) {
                    if (dx + padLeft < 0) {
                        offsetX = -padLeft;
                    }
                }
                if (dx > 0 && padRight - dx < 0) {
                    limitRight = -padRight;
                    offsetX = padRight;
                } else {
                    limitRight = -offsetX;
                }

                // Upward moves stop at the current top padding, and downward ones stop at
                // padBottom.
                if (dy < 0 && dy + padTop < 0) {
                    offsetY = -padTop;
                } else if (dy > 0 && padBottom - dy < 0) {
                    offsetY = padBottom;
                }
                // Bottom padding is written as 0, so later moves take padBottom from the fallback
                // above.
                activity.pageEditView.setPadding(offsetX + padLeft,
                        offsetY + padTop, padRight + limitRight, 0);
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
