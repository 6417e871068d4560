/*
 * Sends a GET off the UI thread, reads and discards the body, then disconnects. Errors are only
 * printed, no handler is told of the outcome, and no timeouts are set, so the HttpURLConnection
 * defaults apply.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class UrlFetchThread2 extends Thread {
    private final String url;

    UrlFetchThread2(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(this.url);
            JxECardBigFailNoteActivity.connection = connection = (HttpURLConnection) requestUrl.openConnection();
            // The body is read in full and the result is dropped.
            JxECardBigFailNoteActivity.readStream(new BufferedInputStream(JxECardBigFailNoteActivity.connection.getInputStream()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
