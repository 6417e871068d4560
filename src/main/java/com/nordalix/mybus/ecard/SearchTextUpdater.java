/*
 * Puts the activity's ecardNumber into the card number field, moves the cursor to its end and runs
 * the card query. Because it changes a view, it has to run on the UI thread.
 */
package com.nordalix.mybus.ecard;

/**
 * 用于textview刷新的线程
 */
final class SearchTextUpdater  implements Runnable
{
    
    final ECardSearchActivity activity;

    SearchTextUpdater(ECardSearchActivity ecardsearchactivity)
    {
        super();
        this.activity = ecardsearchactivity;
    }

    public final void run()
    {
    	//将卡号显示在TextView上并查询
        activity.cardNumberInput.setText(activity.ecardNumber);
        activity.moveCursorToEnd(activity.cardNumberInput);
        activity.queryCard();
    }
}
