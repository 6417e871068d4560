/*
 * Runs as a background thread that waits in 100 ms steps for SMSReceiver to report, and sends a
 * timeout code on the callback Message if nothing arrives in time. The finished flag is static, so
 * all timers share it, and each new timer resets it.
 */
package sms.purchasesdk.cartoon.sms;

import android.os.Message;
import android.util.Log;

import sms.purchasesdk.cartoon.e.AppConfig;

public final class TimeoutTimer extends Thread {

	private int time;
	private Message message;
	private final String tag = "Timer";
	private static Boolean finished = false;

	public TimeoutTimer(int timeout,Message message) {
		finished = false;
		time = timeout;
		this.message = message;
	}

	public static void setFinished(Boolean isFinished) {
		finished = isFinished;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		super.run();
		// count down in steps of 100 ms until a result arrives
		while (finished == false && time > 0) {
			SMSReceiver.finished = false;
			try {
				sleep(100);
				time--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		
		// Reaching zero means no receiver result arrived, and raising SMSReceiver.finished blocks
		// late broadcasts. operatorType 0 gives 1114, 2 gives 1214, otherwise -1.
		if (time == 0) {
			Log.d(tag, "send message failed,is timeout ");
			SMSReceiver.finished = true;
			int packCode=-1;
			switch(AppConfig.operatorType){
				case 0:
					packCode=1114;
					break;
				case 2:
					
					packCode=1214;
					break;
			}
			message.arg1 = packCode;
			message.sendToTarget();
		}
	}

}
