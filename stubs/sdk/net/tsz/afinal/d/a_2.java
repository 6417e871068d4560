/*
 * Stand-in for AFinal's download callback (AjaxCallBack, called by its obfuscated name
 * net.tsz.afinal.d.a_2), which no registry serves. The downloader calls a(count, current) as data
 * comes, then b() on its own thread once the file is written and c() on the main thread; a() on
 * the main thread if the download failed.
 */
package net.tsz.afinal.d;

public abstract class a_2<T> {

	/** The download failed. */
	public void a() {
	}

	/** Progress: current of count bytes (count -1 if the server gave no length). */
	public void a(long count, long current) {
	}

	/** The file is written (called on the download thread). */
	public void b() {
	}

	/** The download is done. */
	public void c() {
	}
}
