package com.zenvira.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvira.android.util.AgentConfig;

import java.util.Timer;

/**
 * 定时上传统计数据的服务, 由 SessionTracker 在新会话开始时启动, 会话关闭时停止。
 */
public final class TimerService extends Service {
	private Timer timer;

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// UploadTimerTask makes its handler here, on the main looper.
		timer = new Timer("MobileAgentTimer", true);
		timer.schedule(new UploadTimerTask(this), AgentConfig.sessionTimeout, AgentConfig.sessionTimeout);
	}

	@Override
	public final void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
