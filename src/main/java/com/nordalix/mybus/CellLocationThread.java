/*
 * Reads the current GSM cell identity from the telephony service and posts it as JSON to a
 * location lookup URL on a background thread. Everything it learns goes into one shared text
 * buffer. The constructor fills that buffer with the cell fields and creates the handler on the
 * constructing thread. run then appends the HTTP outcome and response lines, or an exception
 * message, and finally sends message 1 so the handler shows the finished buffer on that thread.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.nordalix.mybus.network.HttpRequestTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

final class CellLocationThread extends Thread {
    final TestLocationActivity activity;
    TelephonyManager telephonyManager = null;
    GsmCellLocation cellLocation = null;
    int cellId = 0;
    int locationAreaCode = 0;
    int mobileCountryCode = 0;//国家代码
    int mobileNetworkCode = 0;//网络ID
    StringBuffer infoBuffer = null;
    Handler handler;

    CellLocationThread(TestLocationActivity activity, Context context) {
    	// Created in the constructor so the handler is bound to the constructing thread (the UI
    	// thread when started from a click), which lets handleMessage touch views.
    	handler = new CellLocationHandler(this);
        this.activity = activity;
        this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
        this.cellLocation = (GsmCellLocation) this.telephonyManager.getCellLocation();
        this.cellId = this.cellLocation.getCid();
        this.locationAreaCode = this.cellLocation.getLac();
        // The operator string starts with the three-digit country code followed by the network
        // code; characters 0-2 become mcc and 3-4 become mnc, so "31026" gives mcc 310 and mnc 26.
        this.mobileCountryCode = Integer.valueOf(this.telephonyManager.getNetworkOperator().substring(0, 3)).intValue();
        this.mobileNetworkCode = Integer.valueOf(this.telephonyManager.getNetworkOperator().substring(3, 5)).intValue();
        this.infoBuffer = new StringBuffer();
        this.infoBuffer.append("cid:" + this.cellId + "\n");
        this.infoBuffer.append("lac:" + this.locationAreaCode + "\n");
        this.infoBuffer.append("mcc:" + this.mobileCountryCode + "\n");
        this.infoBuffer.append("mnc:" + this.mobileNetworkCode + "\n");
    }

    @Override
    public final void run() {
        BufferedReader readIn = null;
        try {
            JSONObject jsonRoot = new JSONObject();
            jsonRoot.put("version", "1.1.0");
            jsonRoot.put("host", "maps.google.com");
            jsonRoot.put("request_address", true);
            // Any country code other than 460 asks for English addresses.
            if (this.mobileCountryCode == 460) {
                jsonRoot.put("address_language", "zh_CN");
            } else {
                jsonRoot.put("address_language", "en_US");
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonCell = new JSONObject();
            jsonCell.put("cell_id", this.cellId);
            jsonCell.put("location_area_code", this.locationAreaCode);
            jsonCell.put("mobile_country_code", this.mobileCountryCode);
            jsonCell.put("mobile_network_code", this.mobileNetworkCode);
            jsonArray.put(jsonCell);
            jsonRoot.put("cell_towers", jsonArray);
            // A system property can override the endpoint; without it the default URL is used.
            HttpURLConnection connection = HttpRequestTask.openConnection2(System.getProperty("com.nordalix.mybus.CellLocationThread.locationUrl", "http://www.google.com/loc/json"));
            connection.setDoInput(true);
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(jsonRoot.toString().getBytes());
            outputStream.flush();
            // Only status 200 opens the reader; any other status leaves readIn null, so the read
            // loop below is skipped.
            if (connection.getResponseCode() == 200) {
                this.infoBuffer.append("联网成功\n");
                readIn = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            } else {
                this.infoBuffer.append("联网获取数据失败!\n");
            }

            if (readIn != null) {
                String result = readIn.readLine();
                // Response lines are concatenated with no separator between them.
                while (result != null) {
                    this.infoBuffer.append(result);
                    result = readIn.readLine();
                }
            }
        } catch (Exception e) {
            // A network or JSON failure still falls through to the message below, so the buffer is
            // shown either way.
            this.infoBuffer.append(e.getMessage());
        }
        // Sending only after every append means the handler reads a complete buffer.
        Message msg = new Message();
        msg.what = 1;
        this.handler.sendMessage(msg);
    }
}
