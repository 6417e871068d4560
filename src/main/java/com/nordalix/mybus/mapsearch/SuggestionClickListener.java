/*
 * Click handler that passes its stored text to the activity's suggestion selection, then hides the
 * view given at construction, which need not be the tapped view.
 */
package com.nordalix.mybus.mapsearch;

import android.view.View;

final class SuggestionClickListener implements View.OnClickListener
{
	String text;
	View view;
	final NearbyMarkerManager owner;

	public SuggestionClickListener(NearbyMarkerManager nearbyMarkerManager, View paramView, String paramString)
	{
		owner = nearbyMarkerManager;
		this.text = "";
		this.text = paramString;
		this.view = paramView;
	}

	public final void onClick(View paramView)
	{
		owner.activity.selectSuggestion(this.text);
		this.view.setVisibility(8);
	}
}
