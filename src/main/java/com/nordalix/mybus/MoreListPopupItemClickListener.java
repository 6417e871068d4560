/*
 * Handles a choice in a two-item popup dialog. Position 0 opens weiboUrl and position 1 opens
 * weiboCnUrl, both through TitleTicker.openUrl.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.TitleTicker;

final class MoreListPopupItemClickListener implements AdapterView.OnItemClickListener
{
	final MoreListActivity activity;
	private final CustomDialogBuilder menu;	
	
    MoreListPopupItemClickListener (MoreListActivity activity, CustomDialogBuilder menu)
	{
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
		{
			TitleTicker.openUrl (activity, AppUtil2.weiboUrl);
		}
		else
		{
			if (position == 1)
			{
				TitleTicker.openUrl (activity, AppUtil2.weiboCnUrl);
			}
		}
		// The dialog is dismissed on every click, whether or not the position matched.
		menu.dismiss();
	}
}
