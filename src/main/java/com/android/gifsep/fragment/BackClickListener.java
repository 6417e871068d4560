/*
 * Closes the hot-picture activity when the attached view is clicked, by calling finish on the
 * activity it was given.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    BackClickListener(TheHotPicImageActivity hotPicImageActivity) {
        this.activity = hotPicImageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    final TheHotPicImageActivity activity;
}
