package cn.quaveza.download;

/**
 * Download statuses: 19x still running or waiting, 200 done, 4xx/5xx failed (HTTP codes as
 * themselves, 488-499 local failures).
 */
public final class DownloadStatus
{
	public static final int PENDING = 190;
	public static final int RUNNING = 192;
	public static final int WAITING_TO_RETRY = 194;
	public static final int WAITING_FOR_NETWORK = 195;
	public static final int SUCCESS = 200;
	public static final int UNKNOWN_ERROR = 491;
	public static final int FILE_ERROR = 492;
	public static final int HTTP_DATA_ERROR = 495;

	public static boolean isStatusSuccess(int status)
	{
		return status >= 200 && status < 300;
	}
}
