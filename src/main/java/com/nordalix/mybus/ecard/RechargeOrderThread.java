/*
 * Requests a recharge order reply on a worker thread, parses it as JSON and stores mac2, result,
 * reqtime and posseq in static fields of JxWebRechargeActivity. It then reports the outcome to the
 * activity's resultHandler. Message 1 means the result was exactly "1". Message 2 covers any other
 * result or a JSON error. Message 6 covers a bad URL or a network failure, including the 15-second
 * timeouts. The static fields are written before any message is sent, so the handler sees the new
 * values.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class RechargeOrderThread extends Thread {
    
    final JxWebRechargeActivity activity;
    private final String url;

    RechargeOrderThread(JxWebRechargeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            // The static field is shared with RechargeUrlThread; the local variable is what
            // finally disconnects.
            JxWebRechargeActivity.httpConnection = connection;
            JxWebRechargeActivity.httpConnection.setConnectTimeout(15000);
            JxWebRechargeActivity.httpConnection.setReadTimeout(15000);
            BufferedInputStream bufferedinputstream = new BufferedInputStream(
                    JxWebRechargeActivity.httpConnection.getInputStream());
            String s = JxWebRechargeActivity.convertStreamToString(bufferedinputstream);
            System.out.println((new StringBuilder("url")).append(s).toString());
            try {
                // A body that is valid JSON but not an object throws ClassCastException, which
                // neither catch handles, so no message is sent.
                JSONObject jsonobject1 = (JSONObject) (new JSONTokener(s)).nextValue();
                JxWebRechargeActivity.statusText = jsonobject1.getString("mac2");
                JxWebRechargeActivity.macResult = jsonobject1.getString("result");
                JxWebRechargeActivity.reqTime = jsonobject1.getString("reqtime");
                JxWebRechargeActivity.posSeq = jsonobject1.getString("posseq");
                System.out.println((new StringBuilder("mac2=")).append(
                        JxWebRechargeActivity.statusText).append("macresult=").append(
                        JxWebRechargeActivity.macResult).append("reqtime=").append(
                        JxWebRechargeActivity.reqTime).toString());
                // Only a result of exactly "1" sends message 1.
                if (!"".equals(JxWebRechargeActivity.macResult)
                        && "1".equals(JxWebRechargeActivity.macResult)) {
                    activity.resultHandler.sendEmptyMessage(1);
                } else {
                    activity.resultHandler.sendEmptyMessage(2);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.resultHandler.sendEmptyMessage(2);
            }
        } catch (MalformedURLException e) {
            activity.resultHandler.sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            activity.resultHandler.sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return;
    }

}
