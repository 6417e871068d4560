package cn.quaveza.download;

/**
 * Logs what a finished download's status means (the update receiver has nothing else to do with
 * it).
 */
public final class DownloadHelper
{
	public static void handleStatus(int status)
	{
		if (DownloadStatus.isStatusSuccess(status))
			Logger.log("DownloadHelper", "下载成功", true);
		else if (status >= 400 && status < 488)
			Logger.log("DownloadHelper", "服务器拒绝下载，HTTP " + status, true);
		else
			Logger.log("DownloadHelper", "下载失败（网络或存储）", true);
	}

	public static void reportStatus(int status)
	{
		Logger.log("DownloadHelper", "下载状态：" + status, false);
	}
}
