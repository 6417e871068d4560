/*
 * Swaps the refresh button image around an animation: the progress drawable at start and the plain
 * refresh drawable at end. Repeats change nothing.
 */
package com.nordalix.mybus;

import android.view.animation.Animation;

final class RTimeAnimationListener
  implements Animation.AnimationListener
{
  final RTimeActivity activity;

  @Override
public final void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.refreshButton.setImageResource(R.drawable.refresh);
  }

  @Override
public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
public final void onAnimationStart(Animation paramAnimation)
  {
    this.activity.refreshButton.setImageResource(R.drawable.refresh_progress);
  }

RTimeAnimationListener(RTimeActivity activity) {
	this.activity = activity;
}
}
