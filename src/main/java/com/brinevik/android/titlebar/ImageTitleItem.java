/*
 * Title item wrapping an ImageView centred inside its bounds, with chainable setters for the image
 * and the scale type.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * 显示图片的标题项
 *
 */
public class ImageTitleItem extends TitleItem<ImageView> {
    
    public ImageTitleItem(Context ctx,float width, float height) {
        super(ctx,width, height);
    }
    
    @Override
    protected ImageView instantiateItem(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ScaleType.CENTER_INSIDE);
        return imageView;
    }

    /**
     * 可以是资源id, Drawable, 也可以是bitmap, 返回这个item
     * @param obj
     * @return
     */
    public ImageTitleItem image(Object obj) {
        // An Integer is treated as a drawable resource id and a Drawable is set as is. Every other
        // value, null included, reaches the Bitmap cast, so any other type throws
        // ClassCastException.
        if (obj instanceof Integer) {
            view.setImageResource((Integer) obj);
        } else if (obj instanceof Drawable) {
            view.setImageDrawable((Drawable) obj);
        } else {
            view.setImageBitmap((Bitmap) obj);
        }
        return this;
    }
    
    /**
     * Replaces the CENTER_INSIDE default set in instantiateItem.
     */
    public ImageTitleItem scaleType(ScaleType type) {
        view.setScaleType(type);
        return this;
    }

}
