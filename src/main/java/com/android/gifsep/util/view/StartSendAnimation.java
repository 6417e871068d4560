/*
 * Runnable posted by SendProgressDialog.show() that loads the animation resource into the dialog's
 * image view, stores the resulting AnimationDrawable back in the dialog, and starts it looping.
 */
package com.android.gifsep.util.view;

import android.graphics.drawable.AnimationDrawable;

import com.android.gifsep.sdk.R;

final class StartSendAnimation implements Runnable {
    final SendProgressDialog sendDialog;

    StartSendAnimation(SendProgressDialog sendDialog){
      this.sendDialog = sendDialog;
    }

    @Override
    public final void run()
    {
      this.sendDialog.imageView.setImageResource(R.anim.animation_loading_no_text);
      // The cast requires the resource to inflate to an AnimationDrawable, or a ClassCastException
      // is thrown.
      this.sendDialog.animationDrawable = ((AnimationDrawable)this.sendDialog.imageView.getDrawable());
      this.sendDialog.animationDrawable.setOneShot(false);
      this.sendDialog.animationDrawable.setVisible(true, true);
      this.sendDialog.animationDrawable.start();
    }
 }
