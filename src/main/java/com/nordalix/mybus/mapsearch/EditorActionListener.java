/*
 * Runs the activity's search when the keyboard reports an editor action or when a key press goes
 * down.
 */
package com.nordalix.mybus.mapsearch;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener
{
	final PoiSearchActivity activity;

	EditorActionListener(PoiSearchActivity searchActivity)
	{
		activity = searchActivity;
	}

	public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
	{
		// Enter gives action id 0 with a key event, so only its down event searches; returning
		// false leaves the event to default handling.
		if (paramInt != 0 || (paramKeyEvent != null && paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN))
			PoiSearchActivity.searchInput(activity);
		return false;
	}
}
