/*
 * Captures the registration fields and handler at construction. When run, it passes them unchanged
 * to the static RegisterUserActivity.registerUser, so the call can be started on its own Thread.
 */
package com.nordalix.mybus;

import android.os.Handler;

final class RegisterUserSubmitRunnable implements Runnable{
	private final String phoneNumber,userName,sex,password,address;
	private final Handler handler;
	RegisterUserSubmitRunnable(String phoneNumber,String userName,String sex,String password,String address,Handler handler){
		this.phoneNumber=phoneNumber;
		this.userName=userName;
		this.sex=sex;
		this.password=password;
		this.address=address;
		this.handler=handler;
	}
	public final void run() {
		 RegisterUserActivity.registerUser(phoneNumber,userName,sex,password,address,handler);
	}

}
