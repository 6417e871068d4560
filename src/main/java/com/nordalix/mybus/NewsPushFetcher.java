/*
 * Posts a fixed form query to xmApiUrl, parses the JSON reply into at most five StationInfo news
 * items and appends them to newsList when the city code is "0592", then notifies the service
 * through sendNewsBroadcast. Connect and read timeouts are both ten seconds.
 */
package com.nordalix.mybus;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.StationInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

final class NewsPushFetcher implements Runnable {
    final NewsTitleService service;

    NewsPushFetcher(NewsTitleService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection;
            (connection = (HttpURLConnection)(new URL(AppUtil2.xmApiUrl)).openConnection()).setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setDoInput(true);
            // setDoOutput enables the request body, which is written and flushed before
            // getResponseCode sends the request and waits for the reply.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            BufferedWriter writer;
            (writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"))).write("num=3&format=json&target=newspush");
            writer.flush();
            // A non-200 status skips parsing but still reaches sendNewsBroadcast below.
            if(connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuffer buffer = new StringBuffer();

                String line;
                while((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                JSONObject response;
                // The whole body is joined into one string before parsing; a missing code, result
                // or list key throws a JSONException, which the catch below handles.
                if(!"1001".equals((response = new JSONObject(buffer.toString())).getString("code"))) {
                    // an unsuccessful response code ends the run without notifying the service
                    return;
                }
                JSONArray list = (response.getJSONObject("result")).getJSONArray("list");

                // Stops at index 5, so a list of 8 items yields items 0 to 4.
                for(int index = 0; index < list.length() && index != 5; ++index) {
                    JSONObject item;
                    StationInfo news;
                    (news = new StationInfo()).setId((item = list.getJSONObject(index)).getInt("id"));
                    // title is stored as the address and url as the title, with a fixed name and
                    // secondary code "3", which is in the 1–5 group that NewsLoader also puts into
                    // newsList.
                    news.setAddress(item.getString("title"));
                    news.setName("无线厦门");
                    news.setSecondary("3");
                    news.setTitle(item.getString("url"));
                    // Items are still built when the city check fails, but they are then dropped.
                    if(AppUtil2.cityCode != null && AppUtil2.cityCode.equals("0592")) {
                        NewsTitleService.newsList.addElement(news);
                    }
                }
            }
        }catch(Exception e) {
            // Failures are swallowed so that sendNewsBroadcast still runs.
            e.printStackTrace();
        }

        // Sends "OK" whether or not any items were added.
        NewsTitleService.sendNewsBroadcast(this.service, "OK");
    }
}
