package com.nordalix.mybus;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener {
    final ZhanZhanParamActivity activity;

    private ClearFieldClickListener(ZhanZhanParamActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only lets classes outside reach the private
     * one.
     */
    ClearFieldClickListener(ZhanZhanParamActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        // Each pick button empties its paired text button and blanks one field of the activity's
        // customRouteParam, so form and data stay in step; a view that is none of the four pick
        // buttons changes nothing.
        if(view == this.activity.earlyDepartPickButton) {
            this.activity.earlyDepartButton.setText("");
            this.activity.customRouteParam.setPrice("");
        }
        else if(view == this.activity.earlyArrivePickButton) {
            this.activity.earlyArriveButton.setText("");
            this.activity.customRouteParam.setCompany("");
        }
        else if(view == this.activity.lateDepartPickButton) {
            this.activity.lateDepartButton.setText("");
            this.activity.customRouteParam.setPhone("");
        }
        else if(view == this.activity.lateArrivePickButton) {
            this.activity.lateArriveButton.setText("");
            this.activity.customRouteParam.setOpenTime("");
        }
    }
}
