/*
 * Sends a GET request to the given URL on its own thread and reads the whole body, then discards
 * it. No timeouts are set and failures are only printed, so callers never learn the outcome. The
 * connection is stored in JxCampaignActivity's static connection field, which it shares with
 * CampaignQueryThread, and it is disconnected when done.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class CampaignUrlThread extends Thread {
    
    private final String url;

    CampaignUrlThread(String url) {
        this.url = url;
    }

    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            JxCampaignActivity.connection = connection = (HttpURLConnection) url.openConnection();
            BufferedInputStream bufferedinputstream = new BufferedInputStream(
                    JxCampaignActivity.connection.getInputStream());
            JxCampaignActivity.convertStreamToString(bufferedinputstream);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

}
