/*
 * Builds a list-style version of the more menu. Each time the screen resumes, loadMenuItems
 * rebuilds a list of maps, each holding an icon, a label, extra text and an ItemIndex, and binds
 * it through SimpleAdapter with MoreListItemClickListener handling clicks. The back key is
 * intercepted to ask before exiting. The static helpers build the same weibo picker, account menu
 * and logout or relogin confirms as MoreActivity, each wired to this class's own listeners.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreListActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.morelist);		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Rebuilt on every resume so the city and account text reflect any change made while the
		// screen was away.
		loadMenuItems();
	}

	// 加载菜单项
	final void loadMenuItems()
	{
		// menu item列表
		ListView listView = (ListView)findViewById(R.id.menulistitems);
		
		// 配置每项所含组件
		ArrayList<HashMap<String, Object>> listItems = new ArrayList<HashMap<String, Object>>();
		
		// 切换城市
		HashMap<String, Object> listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_city);
		listItem.put("ItemText", "切换城市");			
		listItem.put("ItemExtraText", AppUtil2.sessionToken); 
		// ItemIndex is not in the adapter's from-array, so it is never displayed; it is an id that
		// stays fixed when positions shift. For example, with cityCode "0592" the share entry is
		// left out, and the official-weibo entry (ItemIndex 7) moves from position 6 to position
		// 5.
		listItem.put("ItemIndex", 0);
		listItems.add(listItem);			        
			
		// 帐号管理
		RegisterActivity.isSupported();
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_accounts);

		// 尚未登录
		if (!HttpRequestTask.isPhoneIdSet()) 
		{
			listItem.put("ItemText", "登录系统");
			listItem.put("ItemExtraText", "您尚未登录");
		} 
		else 
		{
			listItem.put("ItemText", "帐号管理");
			
			// 取得登录的电话号码的掩码
			String phoneId = AppUtil2.replaceTail(HttpRequestTask.phoneId,
					"*");
			
			// A non-empty extraPhoneInfo replaces the masked phone id as the extra text.
			if (!HttpRequestTask.extraPhoneInfo.equals(""))
				phoneId = HttpRequestTask.extraPhoneInfo;

			listItem.put("ItemExtraText", phoneId);
		}

		// This entry gets ItemIndex 8 whichever login branch ran above.
		listItem.put("ItemIndex", 8);
		listItems.add(listItem);
			
		// 工具设置
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_tools);
		listItem.put("ItemText", "工具设置");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 4);
		listItems.add(listItem);			
			
		// 关于我们
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_about);
		listItem.put("ItemText", getResources().getString(R.string.about_label));			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 1);
		listItems.add(listItem);
		
		// 意见留言
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_advice);
		listItem.put("ItemText", "意见留言");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 2);
		listItems.add(listItem);
		
		// 好友分享
		if(!AppUtil2.cityCode.equals("0592"))
		{
			listItem = new HashMap<String, Object>();
			listItem.put("ItemImage", R.drawable.menuitem_share);
			listItem.put("ItemText", "好友分享");			
			listItem.put("ItemExtraText", ""); 
			listItem.put("ItemIndex", 3);
			listItems.add(listItem);
		}
		
		// 官方微博
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_sinaweibo);
		listItem.put("ItemText", "官方微博");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 7);
		listItems.add(listItem);
		
		// 新增功能
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_newfeature);
		listItem.put("ItemText", "新增功能");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 9);
		listItems.add(listItem);
		
		// 在线帮助
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_help);
		listItem.put("ItemText", "在线帮助");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 5);
		listItems.add(listItem);
		
		// 关于我们
		listItem = new HashMap<String, Object>();
		listItem.put("ItemImage", R.drawable.menuitem_about2);
		listItem.put("ItemText", "关于我们");			
		listItem.put("ItemExtraText", ""); 
		listItem.put("ItemIndex", 6);
		listItems.add(listItem);
		
		// 设置适配器
		SimpleAdapter adapter = new SimpleAdapter(
									this,
									listItems, 
									R.layout.morelistitem, 
									new String[] {"ItemImage", "ItemText", "ItemExtraText"}, 
									new int[] {R.id.menuitemimage, R.id.menulistitemlabel, R.id.menulistitemtext});
		listView.setAdapter(adapter);
		
		// 选项监听
		listView.setOnItemClickListener(new MoreListItemClickListener(this));
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		boolean ret = false; 
		
		// Returning true consumes the back key, so the activity is not finished by default and the
		// user must answer the dialog; every other key goes to super.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			(new CustomDialogBuilder(this)
						.setTitle( "是否退出"+this.getResources().getString(R.string.application_name)+"？")
						.setPositiveButton( "是", new MoreListIgnoreDialogListener(this))
						.setNegativeButton( "否", new MoreListCancelDialogListener(this))
						.create()
			).show();
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);
		
		return ret;
	}

	// 选择官方微博
	static void showWeiboDialog(MoreListActivity activity)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.select_way, null);
		// Same pattern as showAccountDialog: the shown builder goes to the item listener.
		CustomDialogBuilder builder = new CustomDialogBuilder(activity).setView(view)
				.setTitle("选择微博").setNegativeButton("取消", null).show();
		ListView listView = (ListView)view.findViewById(R.id.lv_select_way);
		String[] names = { "掌上公交官方微博", "无线城市官方微博" };
		// Both entries use the same icon; the arrays stay parallel to names.
		int[] icons = { R.drawable.menuitem_sinaweibo, R.drawable.menuitem_sinaweibo };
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
		listView.setOnItemClickListener(new MoreListPopupItemClickListener(activity, builder));
	}

	// 帐号管理菜单
	static void showAccountDialog(MoreListActivity activity)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.select_way, null);
		CustomDialogBuilder builder = new CustomDialogBuilder(activity).setView(view)
				.setTitle("帐号管理").setNegativeButton("取消", null).show();
		ListView listView = (ListView)view.findViewById(R.id.lv_select_way);
		// The order of these four labels sets the positions that MoreListMenuItemClickListener
		// receives.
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
		listView.setOnItemClickListener(new MoreListMenuItemClickListener(activity, builder));
	}

	// 确认注销登录
	static void confirmLogout(MoreListActivity activity)
	{
		AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("注销登录之后，程序还会自动清除掉手机中保存的登录信息，下次您可以手动进行登录，确认要注销登录吗？")
				.setPositiveButton("是", new MoreListLogoutListener(activity))
				.setNegativeButton("否", new MoreListDismissDialogListener(activity))
				.create().show();
	}

	// 确认重新登录
	static void confirmRelogin(MoreListActivity activity)
	{
		// The masked phone id is shown in the message so the user sees the current account before
		// logging in again.
		String phoneId = AppUtil2.replaceTail(HttpRequestTask.phoneId, "*");
		new CustomDialogBuilder(activity).setTitle("提示")
				.setMessage("您当前已使用" + phoneId + "登录了系统，是否要重新登录？")
				.setPositiveButton("是", new MoreListPromptListener(activity))
				.setNegativeButton("否", new MoreListNeutralDialogListener(activity))
				.create().show();
	}

}
