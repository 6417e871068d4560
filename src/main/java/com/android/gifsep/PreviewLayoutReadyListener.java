/*
 * Waits for the first global layout of previewImage, then applies textProperty using the image's
 * measured width and height.
 */
package com.android.gifsep;

import android.view.ViewTreeObserver;

/** 布局就绪监听器，在预览图 View 完成 Layout 后触发预览图加载 */
final class PreviewLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MMSEditorActivityLong activity;

    PreviewLayoutReadyListener(MMSEditorActivityLong activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removing itself first makes this run once; later layout passes would otherwise apply the
        // text property again.
        activity.previewImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MMSEditorActivityLong.applyTextProperty(activity,
                activity.textProperty, activity.previewImage.getWidth(),
                activity.previewImage.getHeight());
    }
}
