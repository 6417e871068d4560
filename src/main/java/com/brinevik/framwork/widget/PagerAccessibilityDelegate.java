/*
 * Supplies accessibility data and scroll actions for a CustomViewPager, reading its adapter,
 * mCurPostion and horizontal scroll checks directly. Events and node info both report the pager's
 * class name and whether it can scroll, which requires an adapter with more than one item. Node
 * info offers forward and backward scroll actions only in directions the pager can currently move.
 * performAccessibilityAction carries out those actions by moving the current item one step either
 * way.
 */
package com.brinevik.framwork.widget;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
   final CustomViewPager pager;

   PagerAccessibilityDelegate(CustomViewPager viewPager)
   {
      this.pager = viewPager;
   }

   private boolean canScroll()
   {
      // No adapter, or an adapter with zero or one item, counts as not scrollable.
      return (this.pager.mAdapter != null) && (this.pager.mAdapter.getCount() > 1);
   }

   public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event)
   {
      super.onInitializeAccessibilityEvent(host, event);
      event.setClassName(CustomViewPager.class.getName());
      AccessibilityRecordCompat record = new AccessibilityRecordCompat(event);
      record.setScrollable(canScroll());
      // 4096 is the platform's view-scrolled event type; only for that type are the item count and
      // the from and to indices filled in, both set to the current position.
      if ((event.getEventType() == 4096) && (this.pager.mAdapter != null))
      {
         record.setItemCount(this.pager.mAdapter.getCount());
         record.setFromIndex(this.pager.mCurPostion);
         record.setToIndex(this.pager.mCurPostion);
      }
   }

   public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
   {
      super.onInitializeAccessibilityNodeInfo(host, info);
      info.setClassName(CustomViewPager.class.getName());
      info.setScrollable(canScroll());
      // 4096 and 8192 are the platform's scroll-forward and scroll-backward action ids; each is
      // offered only when the pager can move that way.
      if (this.pager.canScrollHorizontally(1))
         info.addAction(4096);
      if (this.pager.canScrollHorizontally(-1))
         info.addAction(8192);
   }

   /**
    * The support library of this build has no performAccessibilityAction to override: the pager
    * calls this when the view's own handling declined the action.
    */
   public boolean performAccessibilityAction(View host, int action, Bundle args)
   {
      boolean handled = true;
      {
         // A scroll request in a direction the pager cannot move, or any other action, returns
         // false.
         switch (action)
         {
         case 4096:
            if (this.pager.canScrollHorizontally(1))
            {
               this.pager.setCurrentItem(this.pager.mCurPostion + 1);
               break;
            }
            handled = false;
            break;
         case 8192:
            if (this.pager.canScrollHorizontally(-1))
            {
               this.pager.setCurrentItem(this.pager.mCurPostion - 1);
               break;
            }
            handled = false;
            break;
         default:
            handled = false;
            break;
         }
      }
      return handled;
   }
}
