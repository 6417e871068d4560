package cn.quaveza.download;

import android.net.Uri;

import java.io.File;

/**
 * One file to download: where from and where to.
 */
public final class DownloadRequest
{
	final Uri uri;
	File destination;

	public DownloadRequest(Uri uri)
	{
		this.uri = uri;
	}

	public final DownloadRequest setDestination(File destination)
	{
		this.destination = destination;
		return this;
	}
}
