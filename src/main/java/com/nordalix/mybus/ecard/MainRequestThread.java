/*
 * Runs one HTTP GET for the main e-card activity off the UI thread, parses the JSON reply
 * according to requestType and reports back through the activity's handler. Type 1 reads an orders
 * array, type 2 an enrollment status from isenro and msg, and type 3 an enroll result from
 * userstate and msg. serverMessage and enrolled are written before the message is sent, so the
 * handler always reads the new values. Connection and read failures send 6, and the connection is
 * disconnected in every case.
 */
package com.nordalix.mybus.ecard;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class MainRequestThread extends Thread {
	final JxEcardMainActivity activity;
	private final String url;
	private final int requestType;

	MainRequestThread(JxEcardMainActivity activity, String url, int requestType) {
		this.activity = activity;
		this.url = url;
		this.requestType = requestType;
	}

	@Override
	public final void run() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(this.url);
			// The connection is kept both locally, for the finally block, and on the activity.
			activity.connection = connection = (HttpURLConnection) url.openConnection();
			// Connect and read timeouts are 15 seconds each. Running out of either throws an
			// IOException subclass, which ends in message 6.
			activity.connection.setConnectTimeout(15000);
			activity.connection.setReadTimeout(15000);
			InputStream inputStream = new BufferedInputStream(
					activity.connection.getInputStream());
			String strResult = JxEcardMainActivity.readStream(inputStream);
			System.out.println("url" + strResult);
			JSONTokener jsonTokener = new JSONTokener(strResult);
			int i;
			JSONObject result;
			if (1 == this.requestType) {
				try {
					JSONArray array = new JSONObject(strResult)
							.getJSONArray("orders");
					for (i = 0; i < array.length(); i++) {
						RechargeOrder order = new RechargeOrder();
						JSONTokener ot = new JSONTokener(array.getJSONObject(i)
								.toString());
						JSONObject jObject = (JSONObject) ot.nextValue();
						// getString throws JSONException when a field is missing, which ends the
						// order scan with message 6.
						String recharged = jObject.getString("recharged");
						String createDate = jObject.getString("createdate");
						String orderId = jObject.getString("orderid");
						String cost = jObject.getString("cost");
						String cardId = jObject.getString("cardid");
						order.setCardId(cardId);
						order.setCost(cost);
						order.setCreateDate(createDate);
						order.setOrderId(orderId);
						order.setRecharged(recharged);
					}
					// An empty orders array sends 1, letting the handler go on to its amount
					// checks. Any order opens JxFailNoteActivity and sends 7.
					if (array.length() == 0) {
						activity.handler.sendEmptyMessage(1);
						return;
					}
					Intent intent = new Intent(
							activity,
							JxFailNoteActivity.class);
					activity.startActivity(intent);
					activity.handler.sendEmptyMessage(7);
					return;
				} catch (JSONException e) {
					e.printStackTrace();
					activity.handler.sendEmptyMessage(6);
				}
				return;
			} else if (2 == this.requestType) {
				try {
					// A reply that is not a JSON object, or that lacks a field, throws here, and
					// the thread ends without sending any message.
					result = (JSONObject) jsonTokener.nextValue();
					String userState = result.getString("isenro");
					// The drawer field only has to be present; its value is not kept.
					result.getString("drawer");
					activity.serverMessage = result.getString("msg");
					// Only the exact text "true" sets enrolled; any other value clears it.
					if ("true".equals(userState)) {
						activity.enrolled = true;
					} else {
						activity.enrolled = false;
					}
					activity.handler.sendEmptyMessage(9);
					return;
				} catch (Exception e2) {
					return;
				}
			} else if (3 == this.requestType) {
				try {
					result = (JSONObject) jsonTokener.nextValue();
					String userState2 = result.getString("userstate");
					activity.serverMessage = result.getString("msg");
					if ("true".equals(userState2)) {
						activity.enrolled = true;
					} else {
						activity.enrolled = false;
					}
					activity.handler.sendEmptyMessage(8);
					return;
				} catch (Exception e3) {
					return;
				}
			} else {
				// Any other request type reads the reply but sends no message.
				return;
			}
		} catch (MalformedURLException e4) {
			activity.handler.sendEmptyMessage(6);
			e4.printStackTrace();
			return;
		} catch (IOException e5) {
			activity.handler.sendEmptyMessage(6);
			e5.printStackTrace();
			return;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
