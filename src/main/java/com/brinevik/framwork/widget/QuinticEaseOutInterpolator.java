/*
 * Returns 1 + (t-1)^5, starting fast and easing out; for example, t=0.5 gives 0.96875.
 */
package com.brinevik.framwork.widget;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{

public final float getInterpolation(float input)
{
    input -= 1.0F;
    return 1.0F + input * (input * (input * (input * input)));
}
}
