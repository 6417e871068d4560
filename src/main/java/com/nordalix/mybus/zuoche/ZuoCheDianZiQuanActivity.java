/*
 * Screen that lists vouchers for a bus line and lets the user claim one. onCreate builds the list
 * query and starts a VoucherRequestThread. On the worker thread, parseVoucherList or
 * parseClaimResult fills vouchers or resultDesc and posts a code to handler, and VoucherHandler
 * updates the UI. Claiming goes through showClaimDialog and ClaimListener, which reuse fetch with
 * result type "2". The back key asks for confirmation before leaving.
 */
package com.nordalix.mybus.zuoche;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ZuoCheDianZiQuanActivity extends BaseActivity {

	/**
	 * Server root for every voucher request; a JVM system property under this key replaces the
	 * built-in default.
	 */
	public static String baseUrl = System.getProperty("com.nordalix.mybus.zuoche.ZuoCheDianZiQuanActivity.baseUrl", "http://rewards.example:1500");
	ListView listView;
	/**
	 * Written by the parser on the worker thread and read on the main thread by the handler and
	 * the claim listener.
	 */
	List<Voucher> vouchers;
	HttpURLConnection connection;
	String lineName;
	/**
	 * Server desc from the last claim reply, toasted by the handler on code 4.
	 */
	String resultDesc;
	/**
	 * Created in the constructor so it exists before onCreate starts any request thread.
	 */
	Handler handler;

	public ZuoCheDianZiQuanActivity() {
		// Default line name, replaced by the line_name extra when the launching intent carries
		// extras.
		lineName = "3";
		resultDesc = "";
		handler = new VoucherHandler(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		setContentView(R.layout.layout_zuoche_dianziquan);
		listView = (ListView) findViewById(R.id.dianziquan_list);
		vouchers = new ArrayList<Voucher>();
		try {
			Bundle bundle1 = getIntent().getExtras();
			if (bundle1 != null)
				lineName = bundle1.getString("line_name");
		} catch (Exception exception) {
		}
		String s = "";
		try {
			s = (new StringBuilder(String.valueOf(baseUrl)))
					.append("/Vouchers/DJQListAction?citycode=")
					.append(AppUtil2.cityCode).append("&line_name=")
					.append(URLEncoder.encode(lineName, "utf-8")).toString();
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
           unsupportedencodingexception.printStackTrace();
		}
		// The request starts before the progress dialog is shown; the handler dismisses that
		// dialog on every result code.
		fetch(s, "1");
		showRetryDialog(true, getResources().getString(R.string.datarequesting));
	}

	// 询问是否领取列表中指定位置的电子券
	static void showClaimDialog(ZuoCheDianZiQuanActivity activity, int position) {
		(new CustomDialogBuilder(activity))
				.setTitle("提示")
				.setMessage("是否领取"
						+ activity.getResources().getString(R.string.dianzichuxingquan)
						+ "？")
				.setPositiveButton("确定", new ClaimListener(activity, position))
				.setNegativeButton("取消", new CancelListener(activity)).create()
				.show();
	}

	// 获取失败时询问是否重新获取
	static void showFetchFailedDialog(ZuoCheDianZiQuanActivity activity) {
		(new CustomDialogBuilder(activity))
				.setTitle("提示")
				.setMessage("获取"
						+ activity.getResources().getString(R.string.dianzichuxingquan)
						+ "失败，是否重新获取？")
				.setPositiveButton("确定", new RetryListListener(activity))
				.setNegativeButton("取消", new DismissListener(activity)).create()
				.show();
	}

	/**
	 * s is the full URL and s1 the result type: "1" parses a voucher list and anything else a
	 * claim result. Each call starts a new thread.
	 */
	public final void fetch(String s, String s1) {
		(new VoucherRequestThread(this, s, s1)).start();
	}

	// 读取整个输入流为字符串
	static String readStream(InputStream stream) {
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token; an empty stream yields an empty string.
		Scanner scanner = new Scanner(stream).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	static void parseVoucherList(ZuoCheDianZiQuanActivity activity, String s) {
		JSONTokener tokener = new JSONTokener(s);
		try {
			// Code "0" means success; any other code posts 5, which shows the retry dialog.
			if ("0".equals(((JSONObject) tokener.nextValue()).getString("code"))) {
				// The list is cleared only on success, so a failed refresh keeps the earlier
				// entries.
				activity.vouchers.clear();
				JSONObject jsonObject = new JSONObject(s);
				// data is read as a string and parsed again, so it must be an array of objects. A
				// missing key in any item throws and posts 2, and items added before it stay in
				// the list.
				JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) new JSONTokener(
							jsonArray.getJSONObject(i).toString()).nextValue();
					Voucher voucher = new Voucher();
					voucher.setDjqName(item.getString("djq_name"));
					voucher.setLineName(item.getString("line_name"));
					voucher.setPrdId(item.getString("prd_id"));
					voucher.setEndTime(item.getString("end_time"));
					voucher.setStartTime(item.getString("start_time"));
					voucher.setUrl(item.getString("url"));
					voucher.setType(item.getString("type"));
					activity.vouchers.add(voucher);
				}
				activity.handler.sendEmptyMessage(1);
				return;
			}
			activity.handler.sendEmptyMessage(5);
		} catch (JSONException e) {
			activity.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

	static void parseClaimResult(ZuoCheDianZiQuanActivity activity, String s) {
		JSONTokener tokener = new JSONTokener(s);
		try {
			JSONObject jsonObject = (JSONObject) tokener.nextValue();
			String ret = jsonObject.getString("code");
			// desc is required: a reply without it posts 2 even when code is "0".
			activity.resultDesc = jsonObject.getString("desc");
			if ("0".equals(ret))
				activity.handler.sendEmptyMessage(3);
			else
				activity.handler.sendEmptyMessage(4);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		boolean flag;
		// Key code 4 is the back key. It is consumed and a confirm dialog is shown instead, whose
		// positive button finishes the activity.
		if (i == 4) {
			(new CustomDialogBuilder(this))
					.setTitle("提示")
					.setMessage(
							(new StringBuilder("您尚未领取")).append(
									getResources()
											.getString(
													R.string.dianzichuxingquan))
									.append("，是否放弃？").toString())
					.setPositiveButton("放弃",
							new FinishListener(this))
					.setNegativeButton("取消",
							new ZuoCheDianZiQuanDialogListener(this)).create()
					.show();
			flag = true;
		} else {
			flag = super.onKeyDown(i, keyevent);
		}
		return flag;
	}

}
