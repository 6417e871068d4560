/*
 * Sends a GET request to the given URL on its own thread and discards the body. No timeouts are
 * set and errors are only printed, so callers never learn the outcome. The connection is stored in
 * JxWebRechargeActivity's static httpConnection field, which it shares with RechargeOrderThread,
 * and is disconnected afterwards.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class RechargeUrlThread extends Thread {
    
    private final String url;

    RechargeUrlThread(String url) {
        this.url = url;
    }

    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            JxWebRechargeActivity.httpConnection = connection;
            BufferedInputStream bufferedinputstream = new BufferedInputStream(
                    JxWebRechargeActivity.httpConnection.getInputStream());
            JxWebRechargeActivity.convertStreamToString(bufferedinputstream);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
