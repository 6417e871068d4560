/*
 * Runnable that first dismisses the owner's dialog when progressDialog is set. Then, only when all
 * three progress views exist and progress is 100, it fills in the size text, the bar and the
 * percentage.
 */
package com.nordalix.mybus.utils;

import java.text.DecimalFormat;

final class ProgressUpdateTask implements Runnable {
	final UpdateChecker owner;

	ProgressUpdateTask(UpdateChecker owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.progressDialog != null) {
			owner.dismissDialog();
		}

		if (owner.progressText != null 
				&& owner.percentText != null
				&& owner.progressBar != null) {
			if (UpdateChecker.progress == 100) {
				// For downloaded 2048000, cb is 2000 and curMb is "2.00"; the bar and the
				// percentage compare cb with totalBytes.
				int cb = owner.downloaded / 1024;
				DecimalFormat format = new DecimalFormat("0.00");
				String curMb = format.format((double) cb / 1000);
				String toalMb = format.format((double) owner.totalBytes / 1000);
				owner.progressText.setText("已完成：" + curMb + "M / " + toalMb + "M");
				owner.progressBar.setMax(owner.totalBytes);
				owner.progressBar.setProgress(cb);
	
				double perc = (double) cb / owner.totalBytes * 100;
				owner.percentText.setText(((int) perc) + "%");
			}
		}
	}
}
