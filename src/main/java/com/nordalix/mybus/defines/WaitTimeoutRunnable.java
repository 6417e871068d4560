package com.nordalix.mybus.defines;

/**
 * 等待超时：关闭 BaseActivity 的等待对话框。
 */
final class WaitTimeoutRunnable implements Runnable {
	final BaseActivity activity;

	WaitTimeoutRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.dismissDialog();
	}
}
