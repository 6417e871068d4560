/*
 * When a touch ends (finger up), resets all six category layouts of the activity (food, hotel,
 * entertainment, transport, life and top category) to the trans_layout background.
 */
package com.nordalix.mybus.mapsearch;

import android.view.MotionEvent;
import android.view.View;

import com.nordalix.mybus.R;

final class NearByTouchListener implements View.OnTouchListener
{
	final NearByActivity activity;

    NearByTouchListener(NearByActivity activity)
    {
    	this.activity = activity;
    }

	@Override
	public final boolean onTouch(View paramView, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
    		activity.foodLayout.setBackgroundResource(R.drawable.trans_layout);
    		activity.hotelLayout.setBackgroundResource(R.drawable.trans_layout);
    		activity.entertainmentLayout.setBackgroundResource(R.drawable.trans_layout);
    		activity.transportLayout.setBackgroundResource(R.drawable.trans_layout);
    		activity.lifeLayout.setBackgroundResource(R.drawable.trans_layout);
    		activity.topCategoryLayout.setBackgroundResource(R.drawable.trans_layout);				
		}

		// Returns false so the touch is not consumed and the view's own press and click handling
		// still run.
		return false;
	}
}
