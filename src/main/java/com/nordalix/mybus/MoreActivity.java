/*
 * Runs the "more" menu screen from shared global state in AppUtil2, HttpRequestTask and
 * StatusChecker. onCreate inflates the layout and registers a receiver helper, which calls
 * refreshViews whenever the new-tip-checked broadcast arrives. refreshViews looks up every row,
 * shows or hides rows, fills in the city and account text, and ends in onSyncComplete, which sets
 * the badge icons. onResume must call refreshViews before attaching listeners, because the layout
 * fields stay null until it assigns them. The static helpers build the pickers and confirm dialogs
 * that the click listeners open.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.StatusChecker;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreActivity extends BaseActivity
{
	RelativeLayout loginLayout;
	RelativeLayout accountLayout;
	RelativeLayout cityLayout;
	RelativeLayout weiboLayout;
	RelativeLayout shareLayout;
	RelativeLayout helpLayout;
	RelativeLayout settingsLayout;
	RelativeLayout newFeatureLayout;
	RelativeLayout aboutLayout;
	RelativeLayout inviteLayout;
	RelativeLayout versionLayout;
	
	TextView cityNameText;
	TextView accountTitleText;
	TextView accountInfoText;
	
	/**
	 * Created in onCreate and unregistered in onDestroy; while it is null, onDestroy skips
	 * unregistering.
	 */
	private MoreActivity$BroadcastReceiverHelper receiverHelper = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);				
		
		// The activity is passed twice: once as the target whose views get refreshed, and once as
		// the context the receiver is registered on.
		receiverHelper = new MoreActivity$BroadcastReceiverHelper(this, this);
		receiverHelper.registerAction(AppUtil2.newTipCheckedAction);
	}
	
	/**
	 * Called at the end of each refreshViews, so the badges are recomputed on every resume and
	 * every new-tip broadcast.
	 */
	@Override
	public final void onSyncComplete()
	{
		// 有停运
		ImageView view = (ImageView)findViewById(R.id.tip_more);
		// The tip_more and upgrade_tip badges test the same StatusChecker.isNotReady() condition,
		// so they are always shown or hidden together.
		if(StatusChecker.isNotReady())
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
		
		// 有建议要显示
		view = (ImageView)findViewById(R.id.giveadvice_tip);
		// Shown only for a positive index; 0 or a negative value hides the badge.
		if(AdviceActivity.defaultIndex > 0)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
		
		// 有新闻
		view = (ImageView)findViewById(R.id.news_tip);
		// The loaded news list is checked against the city, national and history news tables; an
		// unread item shows the badge.
		if(AppUtil2.hasUnreadNews(this, NewsTitleService.newsList, 
									AppUtil2.getCityNewsTable(), 
									AppUtil2.getNationalNewsTable(), 
									AppUtil2.getNewsHistoryTable()))
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
		
		// 有升级
		view = (ImageView)findViewById(R.id.upgrade_tip);
		if(StatusChecker.isNotReady())
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();	
		
		// 显示
		refreshViews();
									
		//	切换城市
		loginLayout.setOnClickListener(new MoreSelectCityClickListener(this));		

		//	帐号管理
		accountLayout.setOnClickListener(new MoreAccountClickListener(this));

		cityLayout.setOnClickListener(new MoreSettingClickListener(this));
		
		//	新闻中心
		weiboLayout.setOnClickListener(new MoreNewsClickListener(this));
		
		//	我要建议
		shareLayout.setOnClickListener(new MoreAdviceClickListener(this));
		
		//	好友分享
		helpLayout.setOnClickListener(new MoreShareClickListener(this));
		
		//	帐号管理
		settingsLayout.setOnClickListener(new MoreAccountManageClickListener(this));
		
		//	新增功能
		newFeatureLayout.setOnClickListener(new MoreNewFunsClickListener(this));	
		
		aboutLayout.setOnClickListener(new MoreHelpClickListener(this));
		
		//	商务合作
		inviteLayout.setOnClickListener(new MoreBusinessClickListener(this));
		
		//	关于我们
		versionLayout.setOnClickListener(new MoreAboutClickListener(this));
	}	
	
	@Override
    protected void onDestroy() 
	{
		// Unregisters before super.onDestroy because the receiver was registered on this activity
		// in onCreate.
		if(receiverHelper != null)
			unregisterReceiver(receiverHelper);

		super.onDestroy();
    }

	/**
	 * Looks up views again on each call, so it works from onResume and from the broadcast receiver
	 * alike.
	 */
	final void refreshViews()
	{
		cityNameText = (TextView)findViewById(R.id.sitename_more);
		accountTitleText = (TextView)findViewById(R.id.account_title);
		accountInfoText = (TextView)findViewById(R.id.account);
		loginLayout = (RelativeLayout)findViewById(R.id.login);	
		accountLayout = (RelativeLayout)findViewById(R.id.accountinfo);
		cityLayout = (RelativeLayout)findViewById(R.id.cityinfo);
		weiboLayout = (RelativeLayout)findViewById(R.id.sinaweibo);
		shareLayout = (RelativeLayout)findViewById(R.id.share);
		helpLayout = (RelativeLayout)findViewById(R.id.help);	
		settingsLayout = (RelativeLayout)findViewById(R.id.setting);
		newFeatureLayout = (RelativeLayout)findViewById(R.id.newfeature);
		// The row is only hidden here and nothing in this class shows it again, so once it is gone
		// it stays gone for this view tree.
		if(!AppUtil2.dataSyncing)
			newFeatureLayout.setVisibility(View.GONE);
		aboutLayout = (RelativeLayout)findViewById(R.id.about);
		inviteLayout = (RelativeLayout)findViewById(R.id.invite);
		// Shown only when cityCode equals "0592" ignoring case; a null cityCode also hides the
		// row, because equalsIgnoreCase(null) returns false.
		if( !"0592".equalsIgnoreCase( AppUtil2.cityCode ) )			
			inviteLayout.setVisibility(View.GONE);			
		else
			inviteLayout.setVisibility(View.VISIBLE);
		versionLayout = (RelativeLayout)findViewById(R.id.version);	
		
		
		// 显示当前城市
		cityNameText.setText(AppUtil2.sessionToken);
				
		// 替换帐户信息
		RegisterActivity.isSupported();
		accountLayout.setVisibility(View.VISIBLE);
		
		// 尚未登录
		if(!HttpRequestTask.isPhoneIdSet())
		{
			accountTitleText.setText("登录系统");
			accountInfoText.setText("您尚未登录");
		}
		else
		{
			accountTitleText.setText("帐号管理");
			// The masked phone id is shown by default; a non-empty extraPhoneInfo replaces it, and
			// an empty string ("") keeps the mask.
			String phoneId = AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
			if(!HttpRequestTask.extraPhoneInfo.equals(""))
				phoneId = HttpRequestTask.extraPhoneInfo;
			accountInfoText.setText(phoneId);
		}
		
		// Done last so the badges reflect the state the row setup above has just read.
		onSyncComplete();
	}
	
	/**
	 * Yes goes to MoreDialogCancelListener and no to MoreDialogIgnoreListener.
	 */
	@Override
	public final void confirmExit()
	{
		(new CustomDialogBuilder(this
				)
				.setMessage("是否退出"+this.getResources().getString(R.string.application_name)+"？")
					.setPositiveButton("是", new MoreDialogCancelListener(this))
				.setNegativeButton("否", new MoreDialogIgnoreListener(this))
				.create()
				).show();
	}
	
	// 选择官方微博
	static void showWeiboDialog(MoreActivity activity)
	{
		// Inflated with no parent, because the view becomes the content of the dialog built below.
		View view = LayoutInflater.from(activity).inflate(R.layout.select_way, null);
		// Created but not shown until the list is filled; the same dialog is then handed to the
		// item listener.
		StyledDialog dialog = new CustomDialogBuilder(activity).setView(view)
				.setTitle("选择微博").setNegativeButton("取消", null).create();
		ListView listView = (ListView)view.findViewById(R.id.lv_select_way);
		// names and icons are parallel arrays: the loop indexes both by names.length, so icons
		// must have at least as many entries.
		String[] names = { "掌上公交官方微博", "无线城市官方微博" };
		int[] icons = { R.drawable.xlwb_logo, R.drawable.xlwb_logo };
		ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++)
		{
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("tvApplicationName", names[i]);
			listItem.put("ivLogo", icons[i]);
			listItems.add(listItem);
		}
		// SimpleAdapter binds keys to view ids by position: "tvApplicationName" goes to the text
		// view and "ivLogo" to the image view.
		listView.setAdapter(new SimpleAdapter(activity, listItems, R.layout.select_way_listitem,
				new String[] {"tvApplicationName", "ivLogo"}, new int[] {R.id.tvApplicationName, R.id.ivLogo}));
		listView.setOnItemClickListener(new MoreUrlPickerItemListener(activity, dialog));
		dialog.show();
	}
	
	// 帐号管理菜单
	static void showAccountDialog(MoreActivity activity)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.select_way, null);
		// Unlike showWeiboDialog, the shown builder itself is handed to the item listener.
		CustomDialogBuilder builder = new CustomDialogBuilder(activity).setView(view)
				.setTitle("帐号管理").setNegativeButton("取消", null).show();
		ListView listView = (ListView)view.findViewById(R.id.lv_select_way);
		// The four entries fix the item positions 0 to 3 that MoreMenuItemClickListener receives;
		// the third label comes from AppUtil2 at call time.
		String[] names = { "注销登录", "重新登录", AppUtil2.getPasswordActionText(), "帐号信息" };
		int[] icons = { R.drawable.huancheng, R.drawable.relogin, R.drawable.setting, R.drawable.info };
		ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++)
		{
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("tvApplicationName", names[i]);
			listItem.put("ivLogo", icons[i]);
			listItems.add(listItem);
		}
		listView.setAdapter(new SimpleAdapter(activity, listItems, R.layout.select_way_listitem,
				new String[] {"tvApplicationName", "ivLogo"}, new int[] {R.id.tvApplicationName, R.id.ivLogo}));
		listView.setOnItemClickListener(new MoreMenuItemClickListener(activity, builder));
	}
	
	// 确认注销登录
	static void confirmLogout(MoreActivity activity)
	{
		AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("注销登录之后，程序还会自动清除掉手机中保存的登录信息，下次您可以手动进行登录，确认要注销登录吗？")
				.setPositiveButton("是", new MoreLogoutConfirmListener(activity))
				.setNegativeButton("否", new MoreDialogDismissListener(activity))
				.create().show();
	}
	
	// 确认重新登录
	static void confirmRelogin(MoreActivity activity)
	{
		// The masked id is inserted into the confirm message, so the user sees which account is
		// logged in.
		String phoneId = AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("您当前已使用" + phoneId + "登录了系统，是否要重新登录？")
				.setPositiveButton("是", new MoreCallDialogListener(activity))
				.setNegativeButton("否", new MoreDialogNeutralListener(activity))
				.create().show();
	}
}
