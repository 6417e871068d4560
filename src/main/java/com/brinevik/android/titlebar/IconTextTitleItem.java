/*
 * Title item showing a single-line plain TextView with an icon above its text; all the icon
 * overloads end in icon(Drawable).
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class IconTextTitleItem extends TextTitleItem {

    public IconTextTitleItem(Context ctx,float width, float height) {
        super(ctx,width, height);
    }

    /**
     * Called from the TitleItem constructor, replacing TextTitleItem's marquee view with a plain
     * single-line one.
     */
    @Override
    protected TextView instantiateItem(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        
        return textView;
    }
    
    /**
     * 设置按钮图标
     * @param drawable
     * @return
     */
    public IconTextTitleItem icon(Drawable drawable) {
        // Sets the drawable as the top compound drawable and clears the left, right and bottom
        // ones by passing null.
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return this;
    }
    
    public IconTextTitleItem icon(int resId) {
        Drawable d = getContext().getResources().getDrawable(resId);
        return icon(d);
    }
    
    public IconTextTitleItem icon(Bitmap bm) {
        Drawable d = new BitmapDrawable(bm);
        return icon(d);
    }
}
