package com.melvenia.factory;

import android.os.Process;

/**
 * A thread that also takes a system (Linux) priority, set when it starts running.
 */
public class PriorityThread extends Thread {

	private int osPriority = Process.THREAD_PRIORITY_DEFAULT;

	public PriorityThread(Runnable runnable) {
		super(runnable);
	}

	/**
	 * @param priority a Process.THREAD_PRIORITY_* value, -20 (highest) to 19 (lowest)
	 */
	public void setOSPriority(int priority) {
		osPriority = priority;
	}

	@Override
	public void run() {
		Process.setThreadPriority(osPriority);
		super.run();
	}
}
