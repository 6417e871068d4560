/*
 * ImageLoader callback that puts the finished bitmap into the ImageView captured at construction,
 * because loadImage is not tied to a view; failed or cancelled loads leave that view unchanged.
 */
package com.android.gifsep.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class RecommendBitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final RecommendListAdapter adapter;
    private final ImageView imageView;

    RecommendBitmapLoadListener(RecommendListAdapter recommendListAdapter, ImageView imageView) {
        super();
        adapter = recommendListAdapter;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
