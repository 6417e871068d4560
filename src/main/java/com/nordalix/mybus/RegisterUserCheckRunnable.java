/*
 * Runnable that calls RegisterUserActivity.sendSmsCode with the stored username and handler, so
 * the call can be handed to a Thread.
 */
package com.nordalix.mybus;

import android.os.Handler;

final class RegisterUserCheckRunnable implements Runnable{
	private final String username;
	private final Handler handler;
	RegisterUserCheckRunnable(String username,Handler handler){
		this.username=username;
		this.handler=handler;
	}
	public final void run() {
		 RegisterUserActivity.sendSmsCode(username,handler);
	}

}
