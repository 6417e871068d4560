/*
 * Click listener that forwards every click to AdviceActivity.submitAdvice for the activity it was
 * built with; the byte constructor argument is ignored.
 */
package com.nordalix.mybus;

import android.view.View;

final class AdviceSubmitListener
        implements View.OnClickListener {
    final AdviceActivity activity;

    private AdviceSubmitListener(AdviceActivity activity) {
        this.activity = activity;
    }

    AdviceSubmitListener(AdviceActivity activity, byte b) {
        this(activity);
    }

    public void onClick(View paramView) {
        AdviceActivity.submitAdvice(this.activity);
    }

}
