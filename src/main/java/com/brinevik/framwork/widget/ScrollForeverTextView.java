/*
 * A TextView that always reports itself as focused and forwards only focus gains to TextView,
 * never focus losses.
 */
package com.brinevik.framwork.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollForeverTextView extends TextView {

    public ScrollForeverTextView(Context context) {
        super(context);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ScrollForeverTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    /**
     * The text view always reports itself as focused.
     */
    public boolean isFocused() {
        return true;
    }
    
    /**
     * A loss of focus is dropped here, so TextView never handles the view becoming unfocused;
     * gains pass through.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    	if(focused){
    		super.onFocusChanged(focused, direction, previouslyFocusedRect);
    	}
    }
    
    /**
     * Window focus follows the same rule: a false value never reaches TextView.
     */
    public void onWindowFocusChanged(boolean focused) {
    	if(focused){
    		super.onWindowFocusChanged(focused);
    	}
    }

}
