/*
 * Stand-in for AFinal's FinalHttp (called by its obfuscated name net.tsz.afinal.b_2), which no
 * registry serves: downloads a URL to a file on a thread of its own, reporting to an a_2 callback.
 */
package net.tsz.afinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.d.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class b_2 {

	private static final int TIMEOUT = 15 * 1000;
	private static final long PROGRESS_INTERVAL = 1000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Downloads url to the file target. */
	public void a(Context context, final String url, final String target, final a_2<File> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, new File(target), callback);
			}
		}, "afinal-download").start();
	}

	private void download(String url, File file, final a_2<File> callback) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			final long count = conn.getContentLength();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long current = 0;
			long lastReport = 0;
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastReport >= PROGRESS_INTERVAL) {
						lastReport = now;
						postProgress(callback, count, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			postProgress(callback, count, current);
			callback.b();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.c();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.a();
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postProgress(final a_2<File> callback, final long count, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.a(count, current);
			}
		});
	}
}
