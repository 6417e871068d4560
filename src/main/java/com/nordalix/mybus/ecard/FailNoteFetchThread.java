/*
 * Runs one HTTP GET off the main thread and reports the outcome to the activity's handler as a
 * message. With type "1" it reads a recharge reply: result "1" copies mac2, reqtime and posseq
 * into static activity fields and sends 1, while any other result stores msg and sends 7. With
 * type "2" it builds RechargeOrder objects from the orders array and sends the list as the obj of
 * message 2, so the handler swaps it in on its own thread. URL and I/O failures send 6.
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

/**
 *
 *<b>功能说明:</b>线程用于向服务器发送充值请求(type为1)或从服务器获取未完成订单(type为2)
 */
final class FailNoteFetchThread extends Thread
{
    final JxFailNoteActivity activity;
    private final String url;
    private final String type;
    
    FailNoteFetchThread(JxFailNoteActivity jxfailnoteactivity, String s, String s1)
    {
        super();
        this.activity = jxfailnoteactivity;
        url = s;
        type = s1;
    }

    public final void run()
    {
        HttpURLConnection connection = null;
        try
        {
            // The connection is stored in a static field shared with UrlRequestThread. The finally
            // block disconnects this thread's own connection.
            JxFailNoteActivity.connection = connection = (HttpURLConnection)(new URL(url)).openConnection();
            // Both timeouts are 15 seconds; a stalled connect or read ends in an IOException and
            // therefore message 6.
            JxFailNoteActivity.connection.setConnectTimeout(15000);
            JxFailNoteActivity.connection.setReadTimeout(15000);
            String s = JxFailNoteActivity.readStream(new BufferedInputStream(JxFailNoteActivity.connection.getInputStream()));
            /* 创建一个JosnTokener来解析Json */
            JSONTokener jsontokener = new JSONTokener(s);
            // A type other than "1" or "2" reads the response and sends no message.
            if("1".equals(type))
            {
                try
                {
                    /* 解析JSON返回状态代码 */
                    JSONObject jsonobject = (JSONObject)jsontokener.nextValue();
                    // If result is missing, getString throws JSONException, which the catch below
                    // turns into message 7.
                    JxFailNoteActivity.result = jsonobject.getString("result");
                    // Only the exact string "1" counts as success; every other code takes the
                    // failure branch.
                    if("".equals(JxFailNoteActivity.result) || !"1".equals(JxFailNoteActivity.result))
                    {
                        // errorMessage is set before message 7 is sent, so the handler's final
                        // alert can show it. If msg is missing, the catch sends 7 and leaves
                        // errorMessage unchanged.
                        activity.errorMessage = jsonobject.getString("msg");
                        /*message.what == 7*/
                        activity.handler.sendEmptyMessage(7);
                    }
                    else
                    {
                        // These statics are written before message 1 is sent, because the handler
                        // reads them to write the card and to build the completion URL.
                        JxFailNoteActivity.mac2 = jsonobject.getString("mac2");
                        JxFailNoteActivity.reqTime = jsonobject.getString("reqtime");
                        JxFailNoteActivity.posSeq = jsonobject.getString("posseq");
                        /*message.what == 1*/
                        activity.handler.sendEmptyMessage(1);
                    }
                }
                catch(JSONException jsonexception)
                {
                	/*message.what == 7*/
                	activity.handler.sendEmptyMessage(7);
					jsonexception.printStackTrace();
                }
                
            } else
            if("2".equals(type))
            {
                /*未完成订单读入新的列表，由Handler在界面线程中换入订单列表*/
                List<RechargeOrder> fetched = new ArrayList<RechargeOrder>();
                try
                {
                	  JSONObject jsonobject = new JSONObject(s);
                      JSONArray jsonarray = jsonobject.getJSONArray("orders");
                      int i = 0;
                      for(;i < jsonarray.length(); i++)
                      {
                          RechargeOrder rechargeorder = new RechargeOrder();
                          // Each array element is serialized and parsed again into its own object
                          // before its fields are read.
                          JSONTokener jsontokener1 = new JSONTokener(jsonarray.getJSONObject(i).toString());
                          JSONObject jsonobject1 = (JSONObject)jsontokener1.nextValue();
                          // Every field is required. A missing one throws and ends the loop, and
                          // the catch below still delivers the orders read before it.
                          String s1 = jsonobject1.getString("recharged");
                          String s2 = jsonobject1.getString("createdate");
                          String s3 = jsonobject1.getString("orderid");
                          String s4 = jsonobject1.getString("cost");
                          String s5 = jsonobject1.getString("cardid");
                          rechargeorder.setCardId(s5);
                          rechargeorder.setCost(s4);
                          rechargeorder.setCreateDate(s2);
                          rechargeorder.setOrderId(s3);
                          rechargeorder.setRecharged(s1);
                          fetched.add(rechargeorder);
                      }
                      activity.handler.obtainMessage(2, fetched).sendToTarget();
                      // Returning here skips the catch; the finally block still disconnects.
                      return;
                }
                catch(JSONException jsonexception1)
                {
                	// On a parse error, the orders collected so far (possibly none) are still sent
                	// as message 2. The handler then closes the screen if the list is empty.
                	activity.handler.obtainMessage(2, fetched).sendToTarget();
                    jsonexception1.printStackTrace();
                }
            }
        }
        catch(MalformedURLException malformedurlexception)
        {
        	// Message 6 covers both a malformed URL and any I/O error, including timeouts.
        	activity.handler.sendEmptyMessage(6);
            malformedurlexception.printStackTrace();
            return;
        }
        catch(IOException ioexception)
        {
        	activity.handler.sendEmptyMessage(6);
            ioexception.printStackTrace();
            return;
        }
        finally{if (connection != null) connection.disconnect();}
    }

}
