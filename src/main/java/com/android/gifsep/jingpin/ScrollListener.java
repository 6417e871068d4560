/*
 * Loads more content when the list comes to rest at its end. If the fragment reports more data, it
 * shows the footer with a looping loading animation and starts a RefreshTask. If hasMore is 0, it
 * turns the footer into a no-data notice instead.
 */
package com.android.gifsep.jingpin;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.sdk.R;

final class ScrollListener implements AbsListView.OnScrollListener {
    final JingpinFragment fragment;

    ScrollListener(JingpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The end is reached when the last visible position is the final index, e.g. count 20 and
        // last visible position 19; nothing happens while the list is still moving.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() + 1 == view.getCount()) {

            // A visible footer marks a load in progress, so reaching the end again before
            // RefreshTask hides it starts no second task.
            if (fragment.hasMore != 0 && fragment.footerView.getVisibility() != View.VISIBLE) {
                fragment.footerView.setVisibility(View.VISIBLE);

                ImageView image = (ImageView) fragment.footerView.findViewById(R.id.head_progressBar);
                image.setImageResource(R.anim.sdk_animation_loading);
                AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
                animationDrawable.setOneShot(false);
                animationDrawable.setVisible(true, true);
                animationDrawable.start();

                RefreshTask task = new RefreshTask(fragment);
                task.execute();
            } else if (fragment.hasMore == 0) {
                fragment.footerView.setVisibility(View.VISIBLE);
                TextView nodataTxt = (TextView) fragment.footerView.findViewById(R.id.tvNotice);
                nodataTxt.setVisibility(View.GONE);
                ImageView noImage = (ImageView) fragment.footerView.findViewById(R.id.head_progressBar);
                noImage.setVisibility(View.GONE);
                LinearLayout layout = (LinearLayout) fragment.footerView.findViewById(R.id.noDataNotice);
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
