package cn.quaveza.download;

import com.android.gifsep.util.AppLog;

final class Logger
{
	/**
	 * important messages go to the info log, the others to the debug log.
	 */
	static void log(String tag, String msg, boolean important)
	{
		if (important)
			AppLog.info(tag, msg);
		else
			AppLog.debug(tag, msg);
	}
}
