/*
 * Starts the owner's request on a new thread; it reads the request field when it runs, not when it
 * is posted.
 */
package com.nordalix.mybus.utils;

final class SendTaskRunnable implements Runnable {
	final RequestSender owner;
	
	SendTaskRunnable(RequestSender owner) {
		this.owner = owner;
	}
	
	public final void run() {
		new Thread(owner.request).start();
	}
}
