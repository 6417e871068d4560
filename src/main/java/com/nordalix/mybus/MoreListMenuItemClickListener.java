/*
 * Handles a choice in the account menu dialog. Position 0 asks to confirm logout, 1 asks to
 * confirm relogin, 2 opens password recovery and 3 opens profile editing. Any other position does
 * nothing.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.CustomDialogBuilder;

final class MoreListMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final MoreListActivity activity;
	private final CustomDialogBuilder menu;	
	
    MoreListMenuItemClickListener (MoreListActivity activity, CustomDialogBuilder menu)
	{
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
		{
			MoreListActivity.confirmLogout(activity);
		}
		else
		{
			if (position == 1)				
			{
				MoreListActivity.confirmRelogin(activity);
			}
			else
			{
				if (position == 2)
				{
					RegisterActivity.openFindPwd (activity);
				}
				else
				{
					if (position == 3)
					{
						RegisterActivity.openModifyInfo (activity);
					}
					
				}
			}
		}
		// The menu is dismissed after every click, including positions that have no action.
		menu.dismiss();
	}

}
