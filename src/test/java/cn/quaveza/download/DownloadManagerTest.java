package cn.quaveza.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/** Statuses of the given rows once none of them is pending or running. */
	private static Map<Long, Integer> waitForStatuses(long... ids) throws InterruptedException {
		Map<Long, Integer> statuses = new HashMap<Long, Integer>();
		for (int i = 0; i < 1500; i++) {
			statuses.clear();
			Cursor c = DownloadDatabase.queryAllDownloads();
			while (c.moveToNext()) {
				int status = c.getInt(c.getColumnIndexOrThrow("status"));
				if (status != 190 && status != 192)
					statuses.put(c.getLong(c.getColumnIndexOrThrow("_id")), status);
			}
			c.close();
			if (statuses.size() == ids.length)
				break;
			Thread.sleep(20);
		}
		return statuses;
	}

	/** The editor's picture download: queued, run by the service, stored, announced. */
	@Test
	public void downloadsIntoDestinationAndReportsFailures() throws Exception {
		final byte[] gif = "GIF89a picture bytes".getBytes("US-ASCII");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				boolean found = exchange.getRequestURI().getPath().equals("/pic.gif");
				exchange.sendResponseHeaders(found ? 200 : 404, found ? gif.length : -1);
				OutputStream out = exchange.getResponseBody();
				if (found)
					out.write(gif);
				out.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File dest = new File(app.getCacheDir(), "big/pic.gif");
			File missing = new File(app.getCacheDir(), "big/missing.gif");
			DownloadManager manager = new DownloadManager(app);
			long id = manager.enqueue(new DownloadRequest(Uri.parse(base + "/pic.gif")).setDestination(dest));
			long missingId = manager.enqueue(new DownloadRequest(Uri.parse(base + "/missing.gif")).setDestination(missing));
			// a second request for a file still queued gets the same row
			assertEquals(id, manager.enqueue(new DownloadRequest(Uri.parse(base + "/pic.gif")).setDestination(dest)));

			Intent start = shadowOf(app).getNextStartedService();
			assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
			Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

			Map<Long, Integer> statuses = waitForStatuses(id, missingId);
			assertEquals(Integer.valueOf(200), statuses.get(id));
			assertArrayEquals(gif, Files.readAllBytes(dest.toPath()));
			assertFalse(new File(dest.getPath() + ".tmp").exists());
			assertEquals(Integer.valueOf(404), statuses.get(missingId));
			assertFalse(missing.exists());

			// the row's status is stored before the notice goes out
			Map<Long, Intent> done = new HashMap<Long, Intent>();
			for (int i = 0; i < 500 && done.size() < 2; i++) {
				Thread.sleep(10);
				for (Intent intent : new java.util.ArrayList<Intent>(shadowOf(app).getBroadcastIntents()))
					if ("cn.quaveza.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction()))
						done.put(intent.getLongExtra("extra_download_id", 0), intent);
			}
			assertEquals(200, done.get(id).getIntExtra("extra_download_status", 0));
			assertEquals(dest.getPath(), done.get(id).getStringExtra("extra_download_local"));
			assertEquals(gif.length, done.get(id).getIntExtra("extra_download_size", 0));
			assertEquals(404, done.get(missingId).getIntExtra("extra_download_status", 0));
		} finally {
			server.stop(0);
		}
	}
}
