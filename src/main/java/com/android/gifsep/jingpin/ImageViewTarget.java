package com.android.gifsep.jingpin;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Load target that reports a fixed size instead of measuring the view, so images decode at the
 * requested size even before layout.
 */
public final class ImageViewTarget extends com.d.a.b.e.d {
    protected final com.d.a.b.a.f imageSize;

    public ImageViewTarget(ImageView imageView, com.d.a.b.a.f imageSize) {

        // The false flag is passed to the superclass constructor as given.
        super(imageView, false);

        this.imageSize = imageSize;

    }

    /**
     * Width and height come only from the size passed in, not from the view.
     */
    @Override
    public final int a() {

        return imageSize.a;

    }

    @Override
    public final int b() {

        return imageSize.b;

    }

    @Override
    public final com.d.a.b.a.i c() {

        return com.d.a.b.a.i.FIT_INSIDE;

    }

    /**
     * Animated drawables only play once started; without this an animated image shows a still
     * frame.
     */
    @Override
    protected final void a(Drawable d, View v) {

        ((ImageView) v).setImageDrawable(d);

        if (d instanceof AnimationDrawable) {

            ((AnimationDrawable) d).start();

        }

    }

    @Override
    protected final void a(Bitmap b, View v) {

        ((ImageView) v).setImageBitmap(b);

    }

}
