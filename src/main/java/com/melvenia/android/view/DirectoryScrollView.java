/*
 * ScrollView that calls an optional IOnScroll callback after each computeScroll pass, so another
 * object can react while the view scrolls or flings.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melvenia.app.iface.IOnScroll;

/**
 * ScrollView that notifies its listener on every scroll computation.
 */
public class DirectoryScrollView extends ScrollView {
    private IOnScroll iOnScroll;
    public DirectoryScrollView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public DirectoryScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectoryScrollView(Context context) {
        super(context);
    }

    /**
     * computeScroll runs on every draw pass, not only on real movement, so the callback can fire
     * many times per gesture; the parent call runs first so the scroll position is already updated
     * when the listener reads it.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(iOnScroll != null){
            iOnScroll.OnScroll();
        }
    }
    
    /**
     * Passing null stops the notifications.
     */
    public void setIOnScroll(IOnScroll iOnScroll) {
        this.iOnScroll = iOnScroll;
    }

}
