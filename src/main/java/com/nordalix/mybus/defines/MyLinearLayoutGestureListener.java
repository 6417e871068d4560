/*
 * Forwards gestures to a MyLinearLayout. A down notifies the layout, and each scroll passes its
 * horizontal distance to the layout's scroll listener unless scrolling is locked.
 */
package com.nordalix.mybus.defines;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MyLinearLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {
   final MyLinearLayout layout;

   MyLinearLayoutGestureListener(MyLinearLayout layout) {
      this.layout = layout;
   }

   @Override
   public boolean onDown(MotionEvent event) {
      this.layout.onGestureDown();
      return super.onDown(event);
   }

   @Override
   public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
      if(!this.layout.scrollLocked) {
         // scrollListener is called without a null check, so it must be set whenever scrolling is
         // unlocked.
         this.layout.scrollListener.onScrolled(distanceX);
      }

      // Mostly vertical scrolls are not consumed here.
      boolean verticalScroll;
      // Equal horizontal and vertical distances count as horizontal and are consumed. The
      // horizontal distance is still reported above even when the scroll is mainly vertical.
      if(Math.abs(distanceY) > Math.abs(distanceX)) {
         verticalScroll = true;
      } else {
         verticalScroll = false;
      }

      return verticalScroll ^ true;
   }
}
