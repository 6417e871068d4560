/*
 * SimpleAdapter binder that makes an ImageView visible when its bound data is non-null. It returns
 * false, so SimpleAdapter still performs its default binding of that data.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class NewsListViewBinder implements SimpleAdapter.ViewBinder
{
	final NewsListActivity activity;
	
	NewsListViewBinder (NewsListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final boolean setViewValue (View view, Object data, String textRepresentation)
    {
       if (view instanceof ImageView && data != null)
       {
    	   ImageView imgView = (ImageView) view;
    	   imgView.setVisibility (View.VISIBLE);
       }
       
       return false;
    }
}
