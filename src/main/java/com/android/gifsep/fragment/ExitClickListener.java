/*
 * Click handler that exits the main screen: it hides the loading indicator first and then finishes
 * the activity.
 */
package com.android.gifsep.fragment;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    final TheMainFragmentActivity activity;

    ExitClickListener(TheMainFragmentActivity mainFragmentActivity) {
        this.activity = mainFragmentActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingHelper.hideLoading();
        activity.finish();
    }
}
