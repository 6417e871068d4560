/*
 * Background thread that fetches the notes over HTTP and passes the response text to
 * ZuoCheLingQuNotesActivity.parseNotes. The open connection is stored in activity.connection
 * before reading. A malformed URL or an I/O failure sends message 2 to the activity's handler,
 * which shows an error toast and closes the screen.
 */
package com.nordalix.mybus.zuoche;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ZuoCheLingQuNotesFetchThread extends Thread {

    final ZuoCheLingQuNotesActivity activity;

    private final String url;

    ZuoCheLingQuNotesFetchThread(ZuoCheLingQuNotesActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void run() {
        HttpURLConnection connection = null;
        try {
            URL http_url = new URL(url);
            connection = (HttpURLConnection) http_url
                    .openConnection();
            activity.connection = connection;
            // Connect and read each time out after 10000 ms, so a stalled server ends in the
            // IOException branch instead of blocking the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            String result = ZuoCheLingQuNotesActivity
                    .readStream(new BufferedInputStream(connection.getInputStream()));
            ZuoCheLingQuNotesActivity.parseNotes(activity, result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        } finally {
            // Disconnect runs on success and on failure; the null check covers a URL that failed
            // to parse before any connection existed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
