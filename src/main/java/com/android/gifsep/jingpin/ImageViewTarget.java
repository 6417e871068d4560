/*
 * An image loader target that writes into an ImageView while reporting a fixed size instead of the
 * view's measured size. The loader therefore decodes each image to the given ImageSize and scales
 * it to fit inside. Animated drawables are started as soon as they are set.
 */
package com.android.gifsep.jingpin;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ImageViewTarget extends com.nostra13.universalimageloader.core.imageaware.ViewAware {
    protected final com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    public ImageViewTarget(ImageView imageView, com.nostra13.universalimageloader.core.assist.ImageSize imageSize) {

        // false turns off the library's check of the view's actual size, leaving getWidth and
        // getHeight as the only source of size.
        super(imageView, false);

        this.imageSize = imageSize;

    }

    @Override
    public final int getWidth() {

        return imageSize.getWidth();

    }

    @Override
    public final int getHeight() {

        return imageSize.getHeight();

    }

    @Override
    public final com.nostra13.universalimageloader.core.assist.ViewScaleType getScaleType() {

        return com.nostra13.universalimageloader.core.assist.ViewScaleType.FIT_INSIDE;

    }

    @Override
    protected final void setImageDrawableInto(Drawable d, View v) {

        ((ImageView) v).setImageDrawable(d);

        if (d instanceof AnimationDrawable) {

            ((AnimationDrawable) d).start();

        }

    }

    @Override
    protected final void setImageBitmapInto(Bitmap b, View v) {

        ((ImageView) v).setImageBitmap(b);

    }

}
