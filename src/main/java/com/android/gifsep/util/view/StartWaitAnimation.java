/*
 * Runnable posted by WaitLoadingDialog.show() that loads the loading animation into the dialog's
 * image, keeps the drawable in the dialog and starts it repeating.
 */
package com.android.gifsep.util.view;

import android.graphics.drawable.AnimationDrawable;

import com.android.gifsep.sdk.R;

final class StartWaitAnimation implements Runnable {
  final WaitLoadingDialog waitDialog;

  StartWaitAnimation(WaitLoadingDialog waitDialog){
    this.waitDialog = waitDialog;
  }

  @Override
  public final void run(){
    this.waitDialog.imageView.setImageResource(R.anim.animation_loading_no_text);
    this.waitDialog.animationDrawable = ((AnimationDrawable)this.waitDialog.imageView.getDrawable());
    // setOneShot(false) makes the frames loop until stopped, not play once.
    this.waitDialog.animationDrawable.setOneShot(false);
    this.waitDialog.animationDrawable.setVisible(true, true);
    this.waitDialog.animationDrawable.start();
  }
}
