package cn.quaveza.download;

import android.content.Intent;
import android.net.NetworkInfo;

/**
 * What the download service needs from the system: the clock, the network, broadcasts and threads.
 */
public interface DownloadEnvironment
{
	long currentTimeMillis();

	NetworkInfo getActiveNetworkInfo();

	void sendBroadcast(Intent intent);

	void startThread(Thread thread);
}
