/*
 * Loops on a background thread, posting message 1 to the owner's handler about every 5 s: 2 s
 * before the post, 3 s after it. It stops once owner.stopped is set. idle is false while the loop
 * runs and true after it exits, which lets startTicker avoid starting a second thread.
 */
package com.nordalix.mybus.defines;

import android.os.Message;

final class TickerRunnable implements Runnable {
	final TitleTicker owner;

	TickerRunnable(TitleTicker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (owner.stopped == false) {
			owner.idle = false;
			try {
				// Interrupts are ignored. Only the stopped flag ends the loop, and it is checked
				// once per 5-second round.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			Message msg = owner.handler.obtainMessage(1);
			owner.handler.sendMessage(msg);
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}

		owner.idle = true;
	}
}
