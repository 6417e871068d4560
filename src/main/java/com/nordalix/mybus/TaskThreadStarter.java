/*
 * Wraps the stored VersionedPayload in an HttpRequestTask, built with AppUtil2.appPackage, code 52
 * and a null last argument, and runs it on a new thread.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.VersionedPayload;
import com.nordalix.mybus.network.HttpRequestTask;

final class TaskThreadStarter implements Runnable {
	private final VersionedPayload task;

	TaskThreadStarter(VersionedPayload task) {
		this.task = task;
	}

	@Override
	public final void run() {
		HttpRequestTask requestTask = new HttpRequestTask(AppUtil2.appPackage, 52, this.task, null);
		new Thread(requestTask).start();
	}
}
