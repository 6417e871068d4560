/*
 * Handles taps in a menu dialog over MainTabHostActivity by list position. Position 0 shows the
 * logout dialog and 1 the relogin dialog, while 2 and 3 open the find-password and modify-info
 * screens through RegisterActivity.
 */
package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.StyledDialog;

final class TabHostMenuItemClickListener implements
		AdapterView.OnItemClickListener {
	final MainTabHostActivity activity;
	private final StyledDialog dialog;

	TabHostMenuItemClickListener(MainTabHostActivity activity,
			StyledDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (position == 0) {
			MainTabHostActivity.showLogoutDialog(activity);
		} else if (position == 1) {
			MainTabHostActivity.showReloginDialog(activity);
		} else if (position == 2) {
			RegisterActivity.openFindPwd(activity);
		} else if (position == 3) {
			RegisterActivity.openModifyInfo(activity);
		}

		// The dialog is dismissed after every tap, including taps on positions above 3 that
		// trigger no action.
		dialog.dismiss();
	}
}
