/*
 * Resizes the text overlay by dragging once the activity is in dragged mode. Each move changes the
 * content width and the page's right and bottom padding by the finger's displacement since the
 * previous event. Outside dragged mode, events go to overlayEdit and are not consumed.
 */
package com.android.gifsep;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class ResizeTouchListener implements View.OnTouchListener {
    final MMSEditorActivity activity;
    private int touchX;
    private int touchY;

    ResizeTouchListener(MMSEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        if(!this.activity.dragged) {
            this.activity.overlayEdit.onTouchEvent(event);
        } else {
            switch(event.getAction()) {
            // Action codes: 0 is ACTION_DOWN, which records the start point; 1 is ACTION_UP; 2 is
            // ACTION_MOVE; every action is consumed.
            case 0:
                this.touchX = (int)event.getRawX();
                this.touchY = (int)event.getRawY();
                flag = true;
                break;
            case 1:
            default:
                flag = true;
                break;
            case 2:
                this.activity.overlayEdit.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // Raw screen coordinates keep the deltas steady while the overlay's own layout
                // changes under the finger.
                int x = (int)event.getRawX() - this.touchX;
                int y = (int)event.getRawY() - this.touchY;
                // Bottom padding is the room left below; when it is 0, the gap between the page's
                // height and the content's bottom edge is used instead.
                int maxHeight = this.activity.pageEditView.getPaddingBottom();
                if(maxHeight == 0) {
                    maxHeight = this.activity.pageEditView.getHeight() - this.activity.pageContentView.getBottom();
                }

                // A left drag is dropped when the overlay width plus the drag distance is under
                // 200 px. A right drag is capped at the right padding. Example: right padding 40
                // and x 60 gives x 40, so the new padding is 0.
                if(x < 0 && this.activity.overlayEdit.getWidth() - x < 200) {
                    x = 0;
                } else if(x > 0 && this.activity.pageEditView.getPaddingRight() - x < 0) {
                    x = this.activity.pageEditView.getPaddingRight();
                }

                // An upward drag is dropped while the overlay is under 90 px tall; a downward drag
                // is capped at maxHeight, so the new bottom padding is at least 0.
                if(y < 0 && this.activity.overlayEdit.getHeight() < 90) {
                    y = 0;
                } else if(y > 0 && maxHeight - y < 0) {
                    y = maxHeight;
                }

                // Size moves opposite to the drag: x = -30 (30 px left) adds 30 to textWidth and
                // to the right padding.
                this.activity.textWidth = this.activity.textWidth - x;
                this.activity.textHeight = this.activity.textHeight - y;
                this.activity.contentEdit.setWidth(this.activity.textWidth);
                this.activity.pageEditView.setPadding(this.activity.pageEditView.getPaddingLeft(), this.activity.pageEditView.getPaddingTop(), this.activity.pageEditView.getPaddingRight() - x, maxHeight - y);
                // Resetting the reference point makes the next move apply only the change since
                // this event.
                this.touchX = (int)event.getRawX();
                this.touchY = (int)event.getRawY();
                flag = true;
            }
        }

        return flag;
    }
}
