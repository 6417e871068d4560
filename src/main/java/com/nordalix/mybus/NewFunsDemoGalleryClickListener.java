/*
 * When an item in one gallery is tapped, the activity's mainGallery selects the same position,
 * keeping the main view in step with the tap.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

final class NewFunsDemoGalleryClickListener implements
		android.widget.AdapterView.OnItemClickListener
{
	final NewFunsDemoActivity activity;
	
	NewFunsDemoGalleryClickListener (NewFunsDemoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick (AdapterView<?> parent, View view
			, int position, long id)
	{
		activity.mainGallery.setSelection (position);
	}

}
