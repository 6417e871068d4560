/*
 * Screen showing the current user's claimed voucher records. onCreate builds the record query from
 * baseUrl, the city code and the phone id, then starts a fetch thread. parseNotes turns the JSON
 * reply into vouchers and posts a code to handler, whose class decides how each code is shown.
 */
package com.nordalix.mybus.zuoche;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZuoCheLingQuNotesActivity extends BaseActivity {

	public ZuoCheLingQuNotesActivity() {
	      // Built in the constructor so the handler exists before the fetch thread can post to it.
	      handler = new ZuoCheLingQuNotesHandler(this);
	}

	ListView listView;
	List<Voucher> vouchers;
	HttpURLConnection connection;
	Handler handler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		 setContentView(R.layout.layout_zuoche_notes);

		listView = (ListView) findViewById(R.id.zuoche_lingqu_notes_list);
		vouchers = new ArrayList<Voucher>();
		String url = null;
		url = (new StringBuilder(String.valueOf(ZuoCheDianZiQuanActivity.baseUrl)))
				.append("/Vouchers/DJQRecordAction?citycode=")
				.append(AppUtil2.cityCode).append("&userphone=")
				.append(HttpRequestTask.getValidPhoneId()).toString();
		(new ZuoCheLingQuNotesFetchThread(this, url))
				.start();
		// The progress dialog is shown after the fetch thread has already started.
		showRetryDialog(true, getResources().getString(R.string.datarequesting));
	}

	// 读取整个输入流为字符串
	static String readStream(InputStream stream) {
		Scanner scanner = new Scanner(stream).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	static void parseNotes(ZuoCheLingQuNotesActivity activity, String s) {
		JSONTokener tokener = new JSONTokener(s);
		try {
			// The top-level value must be an object. Code "0" posts 1 after the list is rebuilt,
			// "1" posts 3, and any other code or a parse error posts 2.
			String ret = new JSONObject(tokener).getString("code");
			if ("0".equals(ret)) {
				activity.vouchers.clear();
				JSONObject jsonObject = new JSONObject(s);
				JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
				// Every record needs all ten keys. A missing one stops the loop with code 2, and
				// records added so far remain.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) new JSONTokener(
							jsonArray.getJSONObject(i).toString()).nextValue();
					Voucher voucher = new Voucher();
					voucher.setDjqName(item.getString("djq_name"));
					voucher.setLineName(item.getString("line_name"));
					voucher.setMblNo(item.getString("mbl_no"));
					voucher.setMlogNo(item.getString("mlog_no"));
					voucher.setPrdId(item.getString("prd_id"));
					voucher.setReceiveTm(item.getString("receive_tm"));
					voucher.setTtxnDt(item.getString("ttxn_dt"));
					voucher.setQid(item.getString("qid"));
					voucher.setStartTime(item.getString("start_time"));
					voucher.setEndTime(item.getString("end_time"));
					activity.vouchers.add(voucher);
				}
				activity.handler.sendEmptyMessage(1);
				return;
			}
			if ("1".equals(ret)) {
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

}
