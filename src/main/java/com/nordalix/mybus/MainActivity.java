package com.nordalix.mybus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.history.MyAllCollectionActivity;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页标签：功能格子（站站查询、线路管理、推荐给好友、无线城市）。首次使用时先同意法律声明，
 * 之后提示登录、演示新功能；后台自动登录、取本机号码、载入收藏，收藏在切换帐号或城市后重读。
 */
public class MainActivity extends Activity {

	/** 1：检查法律声明；2：登录提示与新功能演示 */
	int stage = 1;

	final Handler mainHandler = new Handler();

	final Handler loginHandler = new LoginResultHandler(this);

	/** 进入下一阶段后再次执行 */
	Runnable afterRegisterRunnable = new MainStateRunnable(this);

	/** 保存登录提示次数 */
	Runnable registerRunnable = new DelayedRefreshRunnable(this);

	/** 后台访问无线城市页面 */
	Runnable collectionRunnable = new StartWebPageLoadRunnable(this);

	Runnable gridRunnable = new MainGridRunnable(this);

	Runnable statusRunnable = new StatusCheckRunnable(this);

	private MainActivity$BroadcastReceiverHelper collectionReceiver = null;

	private GridView menuGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.busmain);

		menuGrid = (GridView) findViewById(R.id.gridview);
		menuGrid.setOnItemClickListener(new MainMenuItemClickListener(this));
		menuGrid.setOnItemLongClickListener(new MainMenuItemLongClickListener(this));
		initGrid();

		collectionReceiver = new MainActivity$BroadcastReceiverHelper(this, this);
		collectionReceiver.register(AppUtil2.resetCollectionAction);

		stage = 1;
		mainHandler.post(afterRegisterRunnable);

		new Thread(new InitDataRunnable(this), "自动登录线程").start();
		new Thread(new DelayedCollectionLoadRunnable(this), "读取收藏线程").start();
		new Thread(new DelayedPostRunnable(this), "无线城市访问线程").start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainHandler.post(statusRunnable);
	}

	@Override
	protected void onDestroy() {
		if (collectionReceiver != null) {
			unregisterReceiver(collectionReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 按 ItemIndex 分派点击（见 MainMenuItemClickListener）；无线城市只在本城市有门户地址时显示。
	 */
	final void initGrid() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		items.add(buildItem(R.drawable.main_zhanzhan, getResources().getString(R.string.zhanzhan), 0));
		items.add(buildItem(R.drawable.main_routebus, getResources().getString(R.string.main_routebus), 6));
		items.add(buildItem(R.drawable.main_recommend, getResources().getString(R.string.menudesc_recommend), 7));
		if (AppUtil2.openId != null && !AppUtil2.openId.equals("")) {
			items.add(buildItem(R.drawable.main_wxcs, "无线城市", 12));
		}
		menuGrid.setAdapter(new SimpleAdapter(this, items, R.layout.busmain_item,
				new String[] { "ItemImage", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText }));
	}

	private static Map<String, Object> buildItem(int image, String text, int index) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("ItemImage", image);
		item.put("ItemText", text);
		item.put("ItemIndex", index);
		return item;
	}

	/**
	 * 首次使用：不同意法律声明即退出程序。
	 */
	final void showLawDialog() {
		new CustomDialogBuilder(this).setTitle("法律声明")
				.setMessage(AppUtil2.buildAgreement(this, "lawservice.txt"))
				.setCentered(false)
				.setPositiveButton("同意", new ConfirmRetryDialogListener(this))
				.setNegativeButton("拒绝", new ReturnToTabHostDialogListener(this))
				.setCancelable(false).show();
	}

	/**
	 * 在移动梦网接入时向运营商查询本机号码。
	 */
	final void loadSubscriberInfo(Context context) {
		if (HttpRequestTask.isWapNetwork() && HttpRequestTask.primaryPhoneId.equals(HttpRequestTask.unsetPhoneId)) {
			HttpRequestTask.primaryPhoneId = HttpRequestTask.getPhoneInfo();
			ParamStore.saveParams(context);
		}
	}

	/**
	 * 保存过密码的帐号自动登录一次，结果交给 loginHandler。
	 */
	final void registerIfNeeded() {
		if (HttpRequestTask.isPhoneIdSet() && !HttpRequestTask.mobileNumber.equals("")) {
			RegisterActivity.startLogin(this, loginHandler, HttpRequestTask.phoneId, HttpRequestTask.mobileNumber);
		}
	}

	static void advanceStage(MainActivity activity) {
		activity.stage = 2;
	}

	static void refreshGrid(MainActivity activity) {
		activity.mainHandler.post(activity.gridRunnable);
	}

	public static void noOp() {
	}

	/**
	 * 打开我的收藏。
	 */
	public static void openCollections(Context context) {
		Intent intent = new Intent(context, MyAllCollectionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
