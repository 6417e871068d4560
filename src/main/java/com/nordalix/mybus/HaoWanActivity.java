/*
 * Shows a menu of activity entries and opens the chosen one. onCreate shows the ride-reward and
 * shake entries only when AppUtils.hasAdUrl knows their activity class, and the custom hotline
 * entry only when MainTabHostActivity.stationUpdated is set. onClick dispatches on the view id.
 * For ad-driven entries, every parameter from AppUtils.findAdParams is copied into the extras as a
 * string. The two SDK entries receive the valid phone id as "login_phone". The logistics entry
 * opens the installed app or falls back to a download page.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.android.gifsep.sdk.SDKCMActivity;
import com.brinevik.android.sdk.HdmManager;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.AppUtils;
import com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity;

import java.util.Map;

/**
 * 好玩啊我的活动界面
 */
public class HaoWanActivity extends BaseActivity implements OnClickListener,
		PacketListener {

	/**
	 * 座车奖励入口
	 */
	private View zuocheView;

	/**
	 * 摇一摇入口
	 */
	private View yaoyiyaoView;

	/**
	 * 好玩啊入口
	 */
	private View hdmView;

	/**
	 * 内容sdk入口
	 */
	private View sdkView;

	/**
	 * 物流头条入口
	 */
	private View logisticsView;

	/**
	 * 定制热线入口
	 */
	private View tabHostView;

	/**
	 * 响应处理
	 */
	Runnable fullScreen = new HaoWanResponseTask(this);

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class receives fullScreen along with the state. requestWindowFeature still
		// comes before setContentView, as Android requires.
		super.onCreateWithTask(savedInstanceState, fullScreen);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.more_activity);
		// Users who are not logged in get the layout with no listeners attached.
		if (!AppUtil2.checkLoggedIn(this))
			return;

		this.showActionButton();
		// 座车奖励Button
		zuocheView = findViewById(R.id.hdm_zuoche);
		zuocheView.setOnClickListener(this);
		if (AppUtils.hasAdUrl("com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity")) {
			zuocheView.setVisibility(View.VISIBLE);
		} else {
			zuocheView.setVisibility(View.GONE);
		}

		// 摇一摇Button
		yaoyiyaoView = findViewById(R.id.hdm_yaoyiyao);
		yaoyiyaoView.setOnClickListener(this);
		if (AppUtils.hasAdUrl("com.nordalix.mybus.YaoYiYaoActivity")) {
			yaoyiyaoView.setVisibility(View.VISIBLE);
		} else {
			yaoyiyaoView.setVisibility(View.GONE);
		}

		tabHostView = findViewById(R.id.hdm_dingzhi_rexian);
		tabHostView.setOnClickListener(this);
		if (MainTabHostActivity.stationUpdated) {
			tabHostView.setVisibility(View.VISIBLE);
		} else {
			tabHostView.setVisibility(View.GONE);
		}

		// hdmView可以不需要认为设置其隐藏
		hdmView = findViewById(R.id.hdm_hdmsdk);
		hdmView.setOnClickListener(this);

		// sdkView可以不需要认为设置其隐藏
		sdkView = findViewById(R.id.hdm_coreSdk);
		sdkView.setOnClickListener(this);

		// 物流头条
		logisticsView = findViewById(R.id.hdm_wuliutoutiao);
		logisticsView.setOnClickListener(this);
	}

	/**
	 * 获得地址
	 * 
	 * @return
	 */
	public static String getClickUrl() {
		// Returns the "clickUrl" value of the shake ad parameters. It returns "" when there are no
		// parameters, the key is absent or anything throws.
		try {
			// 查找摇一摇广告参数
			Map<String, String> map = AppUtils
					.findAdParams("com.nordalix.mybus.YaoYiYaoActivity");
			if (map != null && map.size() > 0) {
				// 遍历所有的参数
				Object keys[] = map.keySet().toArray();
				for (int i = 0; i < keys.length; i++) {
					String key = (String) keys[i];
					// 查找clickUrl参数
					if (key.equals("clickUrl")) {
						// 获得地址
						String str = map.get(key);
						return str;
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * 打开摇一摇
	 */
	public static void openYaoYiYao(Context context) {
		// 查找摇一摇广告参数
		Map<String, String> map = AppUtils
				.findAdParams("com.nordalix.mybus.YaoYiYaoActivity");
		// 设置启动intent
		Intent intent = new Intent(context, YaoYiYaoActivity.class);
		// 创建参数Bundle
		Bundle bundle = new Bundle();
		// 设置参数
		if (map != null && map.size() > 0) {
			// 遍历所有的参数
			Object keys[] = map.keySet().toArray();
			// Each ad parameter becomes a string extra; with no parameters the activity starts
			// with an empty bundle.
			for (int i = 0; i < keys.length; i++) {
				String key = (String) keys[i];
				bundle.putString(key, map.get(key));
			}
		}
		// 设置Intent内容
		intent.putExtras(bundle);
		// 启动intent
		context.startActivity(intent);
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		// 打开座车奖励
		if (v.getId() == R.id.hdm_zuoche) {
			// 查找座车奖励广告参数
			Map<String, String> map = AppUtils
					.findAdParams("com.nordalix.mybus.zuoche.ZuoCheJiangLiActivity");
			// 设置启动intent
			Intent intent = new Intent(this, ZuoCheJiangLiActivity.class);
			// 创建参数Bundle
			Bundle bundle = new Bundle();
			// 设置参数
			if (map != null && map.size() > 0) {
				// 遍历所有的参数
				Object keys[] = map.keySet().toArray();
				for (int i = 0; i < keys.length; i++) {
					String key = (String) keys[i];
					bundle.putString(key, map.get(key));
				}
			}
			// 设置Intent内容
			intent.putExtras(bundle);
			// 启动intent
			startActivity(intent);
		} else if (v.getId() == R.id.hdm_yaoyiyao) {// 打开摇一摇
			this.openYaoYiYao(this);
		} else if (v.getId() == R.id.hdm_hdmsdk) {// 打开好玩啊界面,传递公服的登录手机号码
			Bundle bundle = new Bundle();
			// The phone id from HttpRequestTask is passed on as login_phone.
			bundle.putString("login_phone", HttpRequestTask.getValidPhoneId());
			HdmManager.start(this, bundle);
		} else if (v.getId() == R.id.hdm_dingzhi_rexian) {// 热线切公交
			MainTabHostActivity.openCustomBus(this);
		} else if (v.getId() == R.id.hdm_coreSdk) { // 内容sdk的界面
			Intent intent = new Intent(this, SDKCMActivity.class);
			Bundle bundle = new Bundle();
			// The content SDK screen starts with empty push and content ids plus the phone id.
			bundle.putString("push_id", "");
			bundle.putString("content_id", "");
			bundle.putString("content_name", "");
			bundle.putString("login_phone", HttpRequestTask.getValidPhoneId());
			intent.putExtras(bundle);
			this.startActivity(intent);
		} else if (v.getId() == R.id.hdm_wuliutoutiao) {// 物流头条

			Intent intent = new Intent();
			// 判断物流头条是否已经安装,如果已经安装进入物流头条
			// 否则,打开下载页面
			intent = null;
			try{
				intent = getPackageManager().getLaunchIntentForPackage(
						"com.nordalix.logistics");
			}catch(Exception e){}
			
			try{
				if (intent != null) {
					this.startActivity(intent);
				} else {
					// The download page URL comes from a system property, with a built-in default.
					intent = new Intent("android.intent.action.VIEW", Uri.parse(System.getProperty("com.nordalix.mybus.HaoWanActivity.logisticsUrl", "http://shouji.baidu.com/soft/item?docid=7660781")));
					this.startActivity(intent);
				}
			}catch(Exception e){
			}
		}
	}
}
