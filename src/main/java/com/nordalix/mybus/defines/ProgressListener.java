/*
 * Callback for toggling a busy state, signalling completion and reporting progress.
 */
package com.nordalix.mybus.defines;

public interface ProgressListener {
	
	public void setBusy(boolean busy);
	
	public void onComplete();

	public int getProgress();
}
