/*
 * Click listener that starts voice input on the owning search activity when its view is tapped.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class ActionButtonListener implements View.OnClickListener
{
	final PoiSearchActivity activity;

	ActionButtonListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final void onClick(View paramView)
	{
		activity.startVoiceInput();
	}
}
