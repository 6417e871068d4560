/*
 * Runnable that sets the pager's scroll state to 0, then calls its populate.
 */
package com.brinevik.framwork.widget;

final class PopulateRunnable
implements Runnable
{

PopulateRunnable(CustomViewPager viewPager)
{
    pager = viewPager;
}

public final void run()
{
    pager.setScrollState(0);
    pager.populate();
}
final CustomViewPager pager;
}
