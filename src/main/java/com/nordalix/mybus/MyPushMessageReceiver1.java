/*
 * Handles two push-service broadcasts: a delivered message and a clicked notification. Both
 * branches parse the custom-content string extra as JSON and read the route, fangxiang and station
 * fields, but discard the values. A parse or lookup failure is only logged.
 */
package com.nordalix.mybus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushMessageReceiver1 extends BroadcastReceiver
{
	// TAG用来过滤Log的内容
	public static final String TAG = MyPushMessageReceiver1.class
			.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE"))
		{
			// 获取消息内容
			String message = intent.getExtras().getString("extra_extra_custom_content");

			try
			{
				// getString throws JSONException when a key is missing, so the first missing field
				// skips the reads after it and the failure lands in the log.
				JSONObject messageJson = new JSONObject(message);
				// 获取路线
				messageJson.getString("route");
				// 获取线路执行方向
				messageJson.getString("fangxiang");
				// 获取线路的车到站名称
				messageJson.getString("station");
			}
			catch (JSONException e)
			{
				// Logged at debug level only; the broadcast finishes normally.
				Log.d(TAG, "parse message as json exception " + e);
			}
		}
		else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK"))
		{
			// 获取消息内容
			String message = intent.getExtras().getString("extra_extra_custom_content");

			try
			{
				JSONObject messageJson = new JSONObject(message);
				// 获取路线
				messageJson.getString("route");
				// 获取线路执行方向
				messageJson.getString("fangxiang");
				// 获取线路的车到站名称
				messageJson.getString("station");
			}
			catch (JSONException e)
			{
				Log.d(TAG, "parse message as json exception " + e);
			}
		}

	}

}
