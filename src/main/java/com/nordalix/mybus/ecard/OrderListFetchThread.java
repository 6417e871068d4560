/*
 * Runs a GET off the UI thread with 15-second timeouts. In mode 1 it uses the size of the reply's
 * "orders" array to route the main activity. An empty array sends code 1, so MainRechargeHandler
 * goes on to validate and submit. A non-empty array opens JxECardBigFailNoteActivity and sends
 * code 7. Network failures and JSON errors send code 6. The connection is also published in
 * activity.connection and is disconnected in finally.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class OrderListFetchThread extends Thread {
    private final String url;
    private final int mode;
    final JxECardBigMainActivity activity;

    OrderListFetchThread(JxECardBigMainActivity activity, String url, int mode) {
        this.activity = activity;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(this.url);
            // The local copy lets finally disconnect this thread's own connection even if
            // activity.connection is reassigned meanwhile.
            this.activity.connection = connection = (HttpURLConnection) requestUrl.openConnection();
            this.activity.connection.setConnectTimeout(15000);
            this.activity.connection.setReadTimeout(15000);
            // readStream blocks on the network, which is why this runs on its own thread.
            String jsonString = JxECardBigMainActivity.readStream(new BufferedInputStream(this.activity.connection.getInputStream()));
            System.out.println("url" + jsonString);
            JSONTokener jsonParser = new JSONTokener(jsonString);
            // In any other mode the body is read and nothing is sent to the handler.
            if (1 == this.mode) {
                try {
                    JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("orders");
                    // getString throws JSONException when an order lacks a key, and that ends in
                    // code 6 instead of a routing decision.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RechargeOrder order = new RechargeOrder();
                        JSONTokener jsonGet = new JSONTokener(jsonArray.getJSONObject(i).toString());
                        JSONObject jsonOrder = (JSONObject) jsonGet.nextValue();
                        String recharged = jsonOrder.getString("recharged");
                        String createDate = jsonOrder.getString("createdate");
                        String orderId = jsonOrder.getString("orderid");
                        String cost = jsonOrder.getString("cost");
                        order.setCardId(jsonOrder.getString("cardid"));
                        order.setCost(cost);
                        order.setCreateDate(createDate);
                        order.setOrderId(orderId);
                        order.setRecharged(recharged);
                    }
                    // Code 1 here means no unfinished orders, so the normal recharge checks
                    // proceed.
                    if (jsonArray.length() == 0) {
                        this.activity.handler.sendEmptyMessage(1);
                        return;
                    }
                    // Opens the screen listing unfinished orders, then code 7 shows a toast asking
                    // the user to finish the earlier recharge first.
                    this.activity.startActivity(new Intent(this.activity, JxECardBigFailNoteActivity.class));
                    this.activity.handler.sendEmptyMessage(7);
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.activity.handler.sendEmptyMessage(6);
                }
            }
        } catch (MalformedURLException e) {
            this.activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
        } catch (IOException e) {
            this.activity.handler.sendEmptyMessage(6);
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
