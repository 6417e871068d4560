/*
 * Forwards both adapter notifications, changed and invalidated, to the pager's dataSetChanged, so
 * the pager handles the two alike.
 */
package com.brinevik.framwork.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver
{
   final CustomViewPager pager;

   private AdapterDataObserver(CustomViewPager viewPager)
   {
      this.pager = viewPager;
   }

   /**
    * The byte argument is ignored; this package-visible overload only delegates to the private
    * constructor.
    */
   AdapterDataObserver(CustomViewPager viewPager, byte ignored)
   {
      this(viewPager);
   }

   public final void onChanged()
   {
      this.pager.dataSetChanged();
   }

   public final void onInvalidated()
   {
      this.pager.dataSetChanged();
   }
}
