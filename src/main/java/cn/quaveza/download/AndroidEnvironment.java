package cn.quaveza.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AndroidEnvironment implements DownloadEnvironment
{
	private final Context context;

	public AndroidEnvironment(Context context)
	{
		this.context = context;
	}

	@Override
	public long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}

	@Override
	public NetworkInfo getActiveNetworkInfo()
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	@Override
	public void sendBroadcast(Intent intent)
	{
		context.sendBroadcast(intent);
	}

	@Override
	public void startThread(Thread thread)
	{
		thread.start();
	}
}
