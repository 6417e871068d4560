/*
 * Runnable that starts the owner's download task on a new background thread each time it runs.
 */
package com.nordalix.mybus.utils;

final class DownloadStarter implements Runnable {
	final UpdateChecker owner;
	
	DownloadStarter(UpdateChecker owner) {
		this.owner = owner;
	}
	
	public final void run() {
    	new Thread(owner.downloadTask).start();
	}
}
