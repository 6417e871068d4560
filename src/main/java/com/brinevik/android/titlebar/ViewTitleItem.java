/*
 * Wraps a view created elsewhere; the sizing base constructor is not used, so instantiateItem
 * plays no part.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ViewTitleItem extends TitleItem<View> {
    
    public ViewTitleItem(View v) {
        this.setView(v);
    }

    @Override
    protected View instantiateItem(Context context) {
        return null;
    }
    
    public ViewTitleItem setView(View v) {
        this.view = v;
        // Default WRAP_CONTENT params are made only when the view has none; existing params stay
        // on the view and are not copied into layoutParams.
        if (v.getLayoutParams() == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
        }
        
        return this;
    }

}
