/*
 * Uploads one batch of locally stored analytics data to the server. run checks the network, then,
 * under a static lock shared by all instances, dispatches on messageType to the event, crash or
 * feedback sender. Each sender reads its records from AgentDatabase, wraps them with a
 * HeaderBuilder header into a header/body JSON object and calls postMessage. postMessage takes a
 * proxied HttpClient route on mobile networks that have a proxy set, or HttpURLConnection
 * otherwise, and counts only HTTP 200 as success. Sent records are removed, and the header saved
 * when flagged as changed, only after that success.
 */
package com.zenvira.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.zenvira.android.header.HeaderBuilder;
import com.zenvira.android.util.AgentConfig;
import com.zenvira.android.util.AgentLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计，反馈等信息的发送类
 *
 */
public final class MessageSender implements Runnable
{
    // A lock object to lock the sending process to ensure
    // ONLY one sending process is running at any time
    private static final Object lock = new Object();
    /**
     * Read only by sendCrashInfo, which puts it under "extend"; the two-argument constructor
     * leaves it null.
     */
    private JSONObject extraData;
    private MessageType messageType;
    private Context context;
    /**
     * Default proxy host and port set by both constructors; postMessage overwrites them with the
     * device's proxy settings before postMessageViaWap reads them, and the new values stay for the
     * rest of this instance's life.
     */
    private transient String wapHost;
    private transient int wapPort;

    /**
     * Used for message types that carry no extra data; extraData stays null.
     */
    public MessageSender(Context context, MessageType messageType)
    {
        this.context = context;
        this.messageType = messageType;
        this.wapHost = "10.0.0.172";
        this.wapPort = 80;
    }

    public MessageSender(Context context, MessageType messageType,
            JSONObject extraData)
    {
        this.context = context;
        this.extraData = extraData;
        this.messageType = messageType;
        this.wapHost = "10.0.0.172";
        this.wapPort = 80;
    }

    public final void run()
    {
        try
        {
            // Check if there is available network
            String[] netTypes = AgentConfig.getNetworkAccess(context);
            // Only the first element of the returned array is inspected, both for logging and for
            // the decisions below.
            AgentLog.info("MobileAgent", "Net work type:" + netTypes[0]);
            // Compares by reference, so this matches only when getNetworkAccess returns the same
            // interned literal; an equal string built at runtime would not count as unknown.
            if (netTypes[0] == "Unknown")
            {
                AgentLog.error("MobileAgent",
                        "Unknown network," + "failed to send message.");
            }
            else
            {
                // The same reference comparison as above applies to "Wi-Fi". When the Wi-Fi-only
                // flag is set on any other network, the method returns before taking the lock, and
                // nothing is sent or removed.
                if (MobileAnalytics.eventEnabled && netTypes[0] != "Wi-Fi")
                {
                    return;
                }
                // Get lock here, only one process can send message
                // If the lock is locked, current threads can only wait
                synchronized (lock)
                {
                    // Event, crash and feedback messages are sent here; the other message
                    // types do nothing.
                    switch (messageType)
                    {
                        case sendEvent:
                            sendStatistics(context);
                            break;
                        case sendCrashInfo:
                            sendCrashInfo(context);
                            break;
                        case sendUserFeedback:
                            sendFeedback(context);
                            break;
                        // getDeveloperReply, getAppUpdate, sendApps and sendVOIPLog reach this
                        // branch and finish without any network or database work.
                        default:
                            break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catch any unknown exceptions, ensure the
            // sending process won't cause host application crash.
            AgentLog.error("MobileAgent", "Exception occurred when sending message."
                    + e.toString());
        }
    }

    // Upload statistics data
    private void sendStatistics(Context aContext)
    {
        // Construct header
        JSONObject jsonHeader = HeaderBuilder.buildHeader(aContext);

        // Check if header, necessary part of a json, created successfully
        if (null == jsonHeader)
        {
            AgentLog.error("MobileAgent", "Fail to construct message header");
            return;
        }

        // Built inside the try so a JSONException can abort before anything is posted; it stays
        // null only on paths that return early.
        JSONObject postMessage = null;
        // Ends up holding the time of the last record returned by getEvents. Zero means "nothing
        // to send", and any other value is the cutoff later passed to deleteEventsBefore. For
        // example, records with times 100 and 250 leave 250. A list whose last record has time 0
        // is treated as empty.
        long startTime = 0;
        try
        {
            postMessage = new JSONObject();

            // Statistics information list
            ArrayList<EventRecord> commonEvents = new ArrayList<EventRecord>();
            ArrayList<EventRecord> launchEvents = new ArrayList<EventRecord>();
            ArrayList<EventRecord> shutdownEvents = new ArrayList<EventRecord>();

            // Get statistics information from database
            startTime = 0;

            Iterator<EventRecord> iterator = AgentDatabase.getInstance(aContext)
                    .getEvents().iterator();
            while (iterator.hasNext())
            {
                EventRecord record = iterator.next();
                startTime = record.getTime();
                // A record whose type matches none of the three cases is left out of all arrays,
                // but it has already set startTime.
                switch (record.getType())
                {
                    case CommonEvent:
                        commonEvents.add(record);
                        break;
                    case LaunchEvent:
                        launchEvents.add(record);
                        break;
                    case CloseEvent:
                        shutdownEvents.add(record);
                        break;
                }
            }
            // Each array keeps the records in the order getEvents returned them, so the server
            // sees launches, terminations and common events grouped separately.
            JSONArray launchJsonArray = new JSONArray();
            for (EventRecord jsonRecord : launchEvents)
            {
                launchJsonArray.put(jsonRecord.data);
            }

            JSONArray closeJsonArray = new JSONArray();
            for (EventRecord jsonRecord : shutdownEvents)
            {
                closeJsonArray.put(jsonRecord.data);
            }

            JSONArray commonJsonArray = new JSONArray();
            for (EventRecord jsonRecord : commonEvents)
            {
                commonJsonArray.put(jsonRecord.data);
            }

            // No message in database
            if (startTime == 0)
            {
                // Reached when the database returned no events. Returning here skips the POST and
                // leaves the database untouched.
                AgentLog.info("MobileAgent", "no statistics data to upload");
                return;
            }

            // Combine launch, shutdown, and common event info
            JSONObject statistics = new JSONObject();
            // The body keys are "launch", "terminate" and "event", matching the three record
            // types.
            statistics.put("launch", launchJsonArray);
            statistics.put("terminate", closeJsonArray);
            statistics.put("event", commonJsonArray);

            // Combine header and statistics info

            postMessage.put("header", jsonHeader);
            postMessage.put("body", statistics);

            AgentLog.info("MobileAgent",
                    "upload event info is :" + postMessage.toString());

        }
        catch (JSONException e)
        {
            AgentLog.error("MobileAgent", "Fail to construct json message.");
            return;
        }

        AgentLog.info("MobileAgent", "url = " + AgentConfig.getServerUrl() + "Message/parse");

        // Send statistics
       if (postMessage(postMessage, AgentConfig.getServerUrl() + "Message/parse.action"))
        {
            // Check if update occurred
            updateHeader(jsonHeader);

            // Local events are deleted only after the server answered 200. On failure they stay in
            // the database and are picked up again by the next sendEvent run.
            AgentLog.info("MobileAgent", "Send statistics " + " succeed, clear local data");
            // Clear sent statistics information from database
            AgentDatabase.getInstance(aContext).deleteEventsBefore(startTime);
        }
        else
        {
            AgentLog.warn("MobileAgent", "Send feedback failed");
            return;
        }
    }

    // upload the user's feedback; it leaves the database once the server took it
    private void sendFeedback(Context aContext)
    {
        JSONObject jsonHeader = HeaderBuilder.buildHeader(aContext);
        if (null == jsonHeader)
        {
            AgentLog.error("MobileAgent", "Fail to construct message header");
            return;
        }
        // A null result means there is nothing to send. An empty list is not null and would still
        // be posted with an empty "feedback" array.
        ArrayList<FeedbackItem> feedbacks = AgentDatabase.getInstance(aContext).getFeedbacks();
        if (feedbacks == null)
        {
            AgentLog.info("MobileAgent", "no feedback to send");
            return;
        }
        JSONObject postMessage = new JSONObject();
        try
        {
            JSONArray feedbackJsonArray = new JSONArray();
            for (FeedbackItem feedback : feedbacks)
            {
                // Each item becomes an object with "timestamp", "sender" (taken from the item's
                // type) and "content".
                JSONObject feedbackJson = new JSONObject();
                feedbackJson.put("timestamp", feedback.getTime());
                feedbackJson.put("sender", feedback.getType());
                feedbackJson.put("content", feedback.getContent());
                feedbackJsonArray.put(feedbackJson);
            }
            JSONObject body = new JSONObject();
            body.put("feedback", feedbackJsonArray);
            postMessage.put("header", jsonHeader);
            postMessage.put("body", body);
        }
        catch (JSONException e)
        {
            AgentLog.error("MobileAgent", "Fail to construct json message.");
            return;
        }
        if (postMessage(postMessage, AgentConfig.getServerUrl() + "Message/feedback.action"))
        {
            // All stored feedback is cleared after a 200 response. A failed post keeps it for the
            // next sendUserFeedback run.
            updateHeader(jsonHeader);
            AgentDatabase.getInstance(aContext).clearFeedbacks();
        }
        else
        {
            AgentLog.warn("MobileAgent", "Send feedback failed");
        }
    }

    // upload error information
    private void sendCrashInfo(Context aContext)
    {
        // Construct header
        JSONObject jsonHeader = HeaderBuilder.buildHeader(aContext);

        // Check if header, necessary part of a json, created successfully
        if (null == jsonHeader)
        {
            AgentLog.error("MobileAgent", "Fail to construct message header");
            return;
        }
        JSONObject postMessage = null;
        long[] crashIds;
        try
        {
            postMessage = new JSONObject();

            JSONArray errorinfoJsonArray = new JSONArray();

            // Get crash information from database

            crashIds = AgentDatabase.getInstance(aContext)
                    .fetchUnsentCrashes(errorinfoJsonArray);
            // fetchUnsentCrashes fills errorinfoJsonArray in place and returns the ids of the
            // crashes it added, so the ids and the JSON entries describe the same records. Null
            // means there is no unsent crash.
            if (null == crashIds)
            {
                AgentLog.info("MobileAgent", "no crash info to send");
                return;
            }
            JSONObject errorinfo = new JSONObject();
            errorinfo.put("error", errorinfoJsonArray);

            // Combine header, extend data and and crash info
            postMessage.put("header", jsonHeader);
            postMessage.put("body", errorinfo);
            // Carries whatever JSON the caller passed in, for example the extra data given to
            // resendCrashInfo.
            postMessage.put("extend", extraData);
        }
        catch (JSONException e)
        {
            AgentLog.error("MobileAgent", "Fail to construct json message.");
            return;
        }
        AgentLog.info("MobileAgent", "send crash info is :" + postMessage.toString());
        // Send crash info
        AgentLog.info("MobileAgent", "url = " + AgentConfig.getServerUrl() + "Message/error");
        if (postMessage(postMessage, AgentConfig.getServerUrl() + "Message/error.action"))
        {
            // Check if update occurred
            updateHeader(jsonHeader);

            // Erase crash file in database
            AgentDatabase.getInstance(aContext).deleteCrashes(crashIds);

            AgentLog.info("MobileAgent", "Send crash info success");

        }
        else
        {
            // On failure the same ids that were fetched are set back to NotSend. They stay in the
            // database, so a later fetchUnsentCrashes can include them again.
            AgentDatabase.getInstance(aContext).updateCrashSendState(crashIds,
                    CrashSendState.NotSend);
            // Keep crash info in database, wait for next time sending
            AgentLog.warn("MobileAgent", "Send crash info failed");
        }
    }

    /**
     * @param postMessage json message
     * @param urlString Url string to send data
     * @return true for success, false for failure
     */
    private boolean postMessage(JSONObject postMessage, String urlString)
    {
        Context mcontext = context;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager =
                ((ConnectivityManager) mcontext.getSystemService("connectivity"));
        // A null result (no active network) leaves isViaWap false, so the direct HttpURLConnection
        // path is tried.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isViaWap = false;
        if (activeNetInfo != null)
        {
            String netName = activeNetInfo.getTypeName();
            // The proxy route is chosen only for a MOBILE network whose system proxy has a
            // non-empty host and a non-zero port. For example, MOBILE with host set and port 80
            // goes via the proxy, while WIFI, or MOBILE with port 0, goes direct.
            if (!(netName.equalsIgnoreCase("WIFI")))
            {
                if (netName.equalsIgnoreCase("MOBILE"))
                {
                    String current_apn = Proxy.getHost(mcontext);
                    int current_port = Proxy.getPort(mcontext);
                    if (!((current_apn == null || "".equals(current_apn)) || current_port == 0))
                    {
                        isViaWap = true;
                        // Stored in fields rather than passed as arguments, because
                        // postMessageViaWap reads wapHost and wapPort directly.
                        wapHost = current_apn;
                        wapPort = current_port;
                        AgentLog.info("MobileAgent", "The wap host ip = " + wapHost
                                + ", host port = " + wapPort);
                    }
                }
            }

        }

        boolean sendSuccess = false;

        if (isViaWap)
        {
            try
            {
                // postMessageViaWap returns null if its request failed. The getStatusLine call
                // then throws, and the catch below turns that into a false result.
                HttpResponse httpResponse = postMessageViaWap(postMessage, urlString);
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    AgentLog.info("MobileAgent", " send message through wap success");
                    sendSuccess = true;
                }
                else
                {
                    AgentLog.info("MobileAgent", "Failed to send message through wap wrong");
                }
            }
            catch (Exception e)
            {
                AgentLog.info("MobileAgent", "Failed to send message through wap exception");
            }

        }
        else
        {
            try
            {
                // The body is encoded once as UTF-8 so Content-Length equals the byte count
                // actually written. A character that takes two bytes in UTF-8 adds 2, not 1.
                byte[] mess = postMessage.toString().getBytes("UTF-8");
                URL url = new URL(urlString);
                HttpURLConnection httpConnection = null;
                // HTTPS URLs yield an HttpsURLConnection, which is stored in the same
                // HttpURLConnection variable, so the rest of the request setup is shared.
                if (url.getProtocol().toLowerCase().equals("https"))
                {
                    httpConnection = (HttpsURLConnection)url.openConnection();
                }
                else
                {
                    httpConnection = (HttpURLConnection)url.openConnection();
                }

                httpConnection.setRequestMethod("POST");
                // Both the connect and the read timeouts are set.
                httpConnection.setConnectTimeout(5 * 1000);
                httpConnection.setReadTimeout(20 * 1000);
                httpConnection.setDoOutput(true);
                httpConnection.setRequestProperty("Content-Type",
                        "text/xml; charset=UTF-8");
                httpConnection.setRequestProperty("Content-Length",
                        String.valueOf(mess.length));

                AgentConfig.isDebugMode();

                // Opening the output stream starts the connection, so the method, timeouts and
                // headers must all be set before this call.
                OutputStream outStream = httpConnection.getOutputStream();
                AgentConfig.isDebugMode();
                outStream.write(mess);
                outStream.flush();
                outStream.close();
                AgentLog.info("MobileAgent",
                        "ResponseCode = " + httpConnection.getResponseCode());
                // Only status 200 counts as success; 201 or 204 are treated as failure, so the
                // caller keeps the local data.
                sendSuccess = httpConnection.getResponseCode() == 200;
            }
            catch (IOException e)
            {
                // Only IOException is handled here. Any other exception propagates up to the catch
                // in run, which logs it, and no database cleanup happens.
                AgentLog.error("MobileAgent", "Fail to send message." + e);
            }
        }

        return sendSuccess;
    }

    /**
     * Returns the server's response, or null when building or executing the request threw.
     */
    private HttpResponse postMessageViaWap(JSONObject postMessage, String urlString)
    {
        HttpResponse httpResponse = null;
        try
        {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            // The target host comes from a system property with a built-in default. The request is
            // sent to that host through the proxy configured just below from wapHost and wapPort.
            HttpHost httpHost = new HttpHost(System.getProperty("com.zenvira.android.MessageSender.httpHost", "analytics.example"));
            HttpHost proxy = new HttpHost(wapHost, wapPort);
            defaultHttpClient.getParams()
                    .setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            HttpPost httpPost = new HttpPost(urlString);
            // These timeout params are attached to the request and take precedence over the
            // client's defaults.
            BasicHttpParams httpParameters = new BasicHttpParams();
            // This route uses a 10 s connect and 20 s socket timeout, while the direct route uses
            // a 5 s connect and 20 s read timeout.
            int timeoutConnection = 10000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 20000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpPost.setParams(httpParameters);
            AgentLog.info("MobileAgent", " send message through wap method");
            AgentConfig.isDebugMode();
            StringEntity stringentity = new StringEntity(postMessage.toString(), "UTF-8");

            httpPost.setEntity(stringentity);
            httpResponse = defaultHttpClient.execute(httpHost, httpPost);
            return httpResponse;

        }
        catch (Exception e)
        {
            // The exception is only logged and null is returned. The caller detects the failure
            // when it dereferences the response.
            AgentLog.info("MobileAgent", e.toString());
            return httpResponse;

        }
    }

    private void updateHeader(JSONObject jsonHeader)
    {
        try
        {
            // getInt throws when "changed" is missing or not numeric; the catch below then logs it
            // and no header is saved. A header with "changed" equal to 1 is saved as the new
            // public header, and any other number leaves the database alone.
            if (jsonHeader.getInt("changed") == 1)
            {
                AgentDatabase.getInstance(context).savePublicHeader(jsonHeader);

                AgentLog.info("MobileAgent", "header changed, update public header in db");
            }
            else
            {
                AgentLog.info("MobileAgent",
                        "header not changed,do not update public header in db");
            }
        }
        catch (Exception e)
        {
            AgentLog.error("MobileAgent", "Exception occured in updateHeader :"
                    + e.toString());
        }

    }

    HostnameVerifier hostnameVerifier = new TrustAllHostnameVerifier(this);
}
