/*
 * Runs one of three actions fixed when the listener is built: choice 0 opens the tab host, choice
 * 1 shows the delete dialog, and any other value finishes the activity. The pressed button index
 * is ignored.
 */
package com.nordalix.mybus;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {
    DialogChoiceListener(AppointmentDetailActivity activity,int itemId) {
        this.activity = activity;
        choice = itemId;
    }

    public final void onClick(DialogInterface dialog, int which) {
		if (choice == 0) {
			activity.openTabHost();
		} else if(choice == 1){
			AppointmentDetailActivity.showDeleteDialog(activity);
		}else{
			activity.finish();
		}
    }

    final AppointmentDetailActivity activity;
	private final int choice;
}
