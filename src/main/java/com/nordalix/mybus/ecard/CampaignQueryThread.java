/*
 * Fetches a JSON reply from a server URL on a worker thread. Depending on the query type "1" to
 * "4", it copies chosen fields into static and instance fields of JxCampaignActivity and then
 * signals the activity's handler with a message code. CampaignResultHandler reads those shared
 * fields on the UI thread, so each field must be written before sendEmptyMessage is called. A
 * network failure sends code 6 and a JSON error in type "1" sends code 7. A parse failure in types
 * "2" to "4" returns without sending any message. The open connection is also published in the
 * activity's static connection field.
 */
package com.nordalix.mybus.ecard;

import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class CampaignQueryThread extends Thread {
    
    /**
     * Activity that receives the parsed values; its handler and runOnUiThread carry results back
     * to the UI thread.
     */
    final JxCampaignActivity activity;

    private final String url;
    
    /**
     * Selects which reply layout is parsed. Only "1" to "4" are handled; any other value reads the
     * body and then ignores it.
     */
    private final String queryType;

    CampaignQueryThread(JxCampaignActivity activity, String url, String queryType) {
        this.activity = activity;
        this.url = url;
        this.queryType = queryType;
    }

    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            // The local copy is what finally disconnects, so this request's connection is closed
            // even if another thread replaces the static field.
            JxCampaignActivity.connection = connection = (HttpURLConnection) url.openConnection();
            // Both limits are 15000 ms. A timeout surfaces as an IOException and becomes message
            // 6.
            JxCampaignActivity.connection.setConnectTimeout(15000);
            JxCampaignActivity.connection.setReadTimeout(15000);

            BufferedInputStream bufferedinputstream = new BufferedInputStream(
                    JxCampaignActivity.connection.getInputStream());
            String s = JxCampaignActivity.convertStreamToString(bufferedinputstream);
            System.out.println((new StringBuilder("url")).append(s).toString());
            
            JSONTokener jsontokener = new JSONTokener(s);
            // Type "1" maps mac2 to cardStatus, result to status, reqtime to balanceText and
            // posseq to lastOrder. Message 1 later passes cardStatus and balanceText to
            // authenticate.
            if ("1".equals(queryType)) {
                try {
                    // A body that is valid JSON but not an object throws ClassCastException, which
                    // neither catch handles, so the thread ends with no message after finally
                    // disconnects.
                    JSONObject jsonobject1 = (JSONObject) jsontokener.nextValue();
                    JxCampaignActivity.cardStatus = jsonobject1.getString("mac2");
                    activity.status = jsonobject1.getString("result");
                    JxCampaignActivity.balanceText = jsonobject1.getString("reqtime");
                    JxCampaignActivity.lastOrder = jsonobject1.getString("posseq");
                    System.out.println((new StringBuilder("mac2=")).append(JxCampaignActivity.cardStatus).append("macresult=").append(activity.status).append("reqtime=").append(JxCampaignActivity.balanceText).toString());
                    // Only a result of exactly "1" leads to message 1. Any other value, including
                    // an empty one, shows a toast and sends no message.
                    if (!"".equals(activity.status) && "1".equals(activity.status)) {
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        // a toast can only be shown from the UI thread
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The toast reports an invalid order; 1 is the value of
                                // Toast.LENGTH_LONG.
                                Toast.makeText(activity, "无效的订单", 1).show();
                            }
                        });
                    }
                } catch (JSONException jsonexception) {
                    // A missing key or malformed JSON in a type "1" reply sends message 7, not 6.
                    activity.handler.sendEmptyMessage(7);
                    jsonexception.printStackTrace();
                }
            } else if ("2".equals(queryType)) {
                String s1;
                String s2;
                try {
                    JSONObject jsonobject2 = (JSONObject) jsontokener.nextValue();
                    s1 = jsonobject2.getString("isenro");
                    s2 = jsonobject2.getString("drawer");
                    activity.drawHint = jsonobject2.getString("msg");
                    JxCampaignActivity.maxDrawAmount = s2;
                    // drawer is divided by 100 and added to the balance. For example, balanceYuan
                    // "990.50" with drawer "1000" gives 990.5 + 10.0 = 1000.5, which is over 999,
                    // so canDraw is cleared. This thread never sets it back to true.
                    if (Double.parseDouble(activity.balanceYuan)
                            + Integer.parseInt(JxCampaignActivity.maxDrawAmount) / 100D > 999D) {
                        activity.canDraw = false;
                    }
                    // Only the exact lowercase text "true" counts as enrolled.
                    if ("true".equals(s1)) {
                        JxCampaignActivity.enrolled = true;
                    } else {
                        JxCampaignActivity.enrolled = false;
                    }
                    activity.handler.sendEmptyMessage(2);
                } catch (Exception exception) {
                    // Bad JSON or a non-numeric amount ends the thread here with no message, so
                    // the handler does not run for this reply.
                    return;
                }
            } else if ("3".equals(queryType)) {
                try {
                    JSONObject jsonobject3 = (JSONObject) jsontokener.nextValue();
                    // Type "3" reads enrolment from userstate instead of isenro and sends message
                    // 3.
                    String s3 = jsonobject3.getString("userstate");
                    activity.drawHint = jsonobject3.getString("msg");
                    if ("true".equals(s3)) {
                        JxCampaignActivity.enrolled = true;
                    } else {
                        JxCampaignActivity.enrolled = false;
                    }
                    activity.handler.sendEmptyMessage(3);
                } catch (Exception exception1) {
                    return;
                }
            } else if ("4".equals(queryType)) {
                try {
                    JSONObject jsonobject4 = (JSONObject) jsontokener.nextValue();
                    // orderno is stored in lastAmount, and CampaignResultHandler later sends
                    // lastAmount as the orderid parameter.
                    JxCampaignActivity.maxDrawAmount = jsonobject4.getString("drawer");
                            
                    JxCampaignActivity.lastAmount = jsonobject4.getString("orderno");
                    // A positive amount calls startPurchase directly on this worker thread, not
                    // through the handler. Zero or a negative amount sends message 4.
                    if (Integer.parseInt(JxCampaignActivity.maxDrawAmount) > 0) {
                        activity.startPurchase(JxCampaignActivity.maxDrawAmount, JxCampaignActivity.lastAmount);
                    } else {
                        activity.handler.sendEmptyMessage(4);
                    }
                } catch (Exception exception2) {
                    return;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(6);
        } catch (IOException e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(6);
        } finally {
            if (connection != null) connection.disconnect();
        }
        return;
    }

}
