/*
 * Runs requests off the UI thread for JxECardBigFailNoteActivity and reports to its handler,
 * RechargeResultHandler. Type "1" reads a recharge authorization reply. On success it stores mac2,
 * reqtime and posseq in the activity's static fields and sends code 1. On refusal it stores the
 * server's msg and sends 7. Type "2" parses an order list and posts it with code 2. Network errors
 * send 6. The handler reads the static fields, so they are written before each message is sent.
 */
package com.nordalix.mybus.ecard;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class RechargeRequestThread extends Thread {
    private final String url;
    private final String type;
    final JxECardBigFailNoteActivity activity;

    RechargeRequestThread(JxECardBigFailNoteActivity activity, String url, String type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    @Override
    public final void run() {
        JSONObject jsonObject;
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(this.url);
            // The connection is held in a shared static field; the finally block disconnects this
            // thread's own connection.
            JxECardBigFailNoteActivity.connection = connection = (HttpURLConnection) requestUrl.openConnection();
            // A connect or read timeout surfaces as IOException and becomes code 6.
            JxECardBigFailNoteActivity.connection.setConnectTimeout(15000);
            JxECardBigFailNoteActivity.connection.setReadTimeout(15000);
            // i is used only as the order index in the type "2" loop.
            int i = 0;
            String readStream = JxECardBigFailNoteActivity.readStream(new BufferedInputStream(
                    JxECardBigFailNoteActivity.connection.getInputStream()));
            JSONTokener jsonParser = new JSONTokener(readStream);
            if ("1".equals(this.type)) {
                try {
                    jsonObject = (JSONObject) jsonParser.nextValue();
                    JxECardBigFailNoteActivity.result = jsonObject.getString("result");
                    // Only result "1" counts as success. For example, "0" stores msg and sends 7,
                    // and the handler then retries or gives up based on retryCount.
                    if (!"".equals(JxECardBigFailNoteActivity.result) && "1".equals(JxECardBigFailNoteActivity.result)) {
                        JxECardBigFailNoteActivity.mac2 = jsonObject.getString("mac2");
                        JxECardBigFailNoteActivity.reqTime = jsonObject.getString("reqtime");
                        JxECardBigFailNoteActivity.posSeq = jsonObject.getString("posseq");
                        // The fields above are written before this send, so the handler's card
                        // write on the UI thread sees this reply's values.
                        this.activity.handler.sendEmptyMessage(1);
                    } else {
                        // The handler shows this text in its dialog once retries run out.
                        this.activity.message = jsonObject.getString("msg");
                        this.activity.handler.sendEmptyMessage(7);
                    }
                } catch (JSONException e) {
                    // A reply missing "result" or "msg" takes the same path as a refusal, code 7,
                    // with message left as it was.
                    this.activity.handler.sendEmptyMessage(7);
                    e.printStackTrace();
                }
            } else if ("2".equals(this.type)) {
                // The orders are read into a new list that code 2 hands to the handler, which swaps
                // it in on the UI thread. A parse error hands over the orders read so far.
                List<RechargeOrder> fetched = new ArrayList<RechargeOrder>();
                try {
                    jsonObject = new JSONObject(readStream);
                    JSONArray jsonArray = jsonObject.getJSONArray("orders");
                    while (i < jsonArray.length()) {
                        RechargeOrder order = new RechargeOrder();
                        JSONTokener jsonGet = new JSONTokener(jsonArray.getJSONObject(i).toString());
                        // A missing key in any order throws here and falls to the catch, which
                        // hands over the orders parsed so far.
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
                        fetched.add(order);
                        i++;
                    }
                    this.activity.handler.obtainMessage(2, fetched).sendToTarget();
                } catch (JSONException e) {
                    this.activity.handler.obtainMessage(2, fetched).sendToTarget();
                    e.printStackTrace();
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
