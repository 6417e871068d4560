/*
 * Receives bearing messages on the handler's thread and stores each value, negated, as the
 * activity's rotateAngle. For example, "90" becomes -90.0. onRotateChanged fires only for the
 * first value, while lowThreshold is still 0, or when the angle moves more than threshold away
 * from the last reported angle. That angle then becomes the new lowThreshold.
 */
package com.nordalix.mybus.utils;

import android.os.Handler;
import android.os.Message;

final class BearingHandler extends Handler {
    final CompassHelper compass;

    BearingHandler(CompassHelper compass) {
        this.compass = compass;
    }

    @Override
    public final void handleMessage(Message message) {
        CompassHelper compassHelper = BearingHandler.this.compass;
        compassHelper.activity.rotateAngle = - Float.parseFloat(message.obj.toString());

        if(BearingHandler.this.compass.lowThreshold == 0f || Math.abs(BearingHandler.this.compass.lowThreshold - BearingHandler.this.compass
                .activity.rotateAngle) > BearingHandler.this.compass.threshold) {
            BearingHandler.this.compass.lowThreshold = BearingHandler.this.compass.activity.rotateAngle;
            BearingHandler.this.compass.activity.onRotateChanged();
        }
    }
}
