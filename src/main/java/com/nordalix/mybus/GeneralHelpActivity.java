/*
 * Lists help entries passed in by the caller. loadHelpItems pairs the "HelpInfo" string array with
 * the "HelpIcon" int array, index by index, into maps that RouteAdapter binds to list rows. The
 * "DisplayCollection" extra controls whether the main menu shows. It runs from onCreate for the
 * launching intent and again from onNewIntent, replacing the list.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.RouteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用帮助信息界面
 */
public class GeneralHelpActivity extends BaseActivity {

	/**
	 * 信息列表
	 */
	private ListView helpList;

	/**
	 * 帮助信息
	 */
	private String[] helpInfos;

	/**
	 * 帮助信息的图标
	 */
	private int[] helpIcons;

	/**
	 * 初始化页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_information);

		if (!AppUtil2.checkLoggedIn(this))
			return;
		
		initCommonViews();

		this.loadHelpItems(this.getIntent());
	}
	
	/**
	 * 重新加载传入的帮助信息
	 */
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);		
		// getIntent still returns the old intent here, so the new one is passed in directly.
		this.loadHelpItems(intent);
	}
	
	/**
	 * 读取数组内容
	 * @param intent
	 */
	private void loadHelpItems(Intent intent){
		this.helpList = (ListView) this.findViewById(R.id.helplist);
		this.helpInfos = intent.getStringArrayExtra("HelpInfo");
		this.helpIcons = intent.getIntArrayExtra("HelpIcon");
		// The main menu shows unless the caller passes false.
		boolean display = intent.getBooleanExtra("DisplayCollection",true);
		setMainMenuVisible(display);
		
		//填充信息
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Both array extras are required, and helpIcons must be at least as long as helpInfos; for
		// example, 3 texts with 2 icons throw at index 2.
		for (int i = 0; i < this.helpInfos.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("HelpInfo", this.helpInfos[i]);
			map.put("HelpIcon", this.helpIcons[i]);
			list.add(map);
		}
		
		// Keys and view ids match by position: HelpIcon fills help_text_icon and HelpInfo fills
		// help_text_name.
		RouteAdapter adapter = new RouteAdapter(this, list,
				R.layout.ctrl_listview_item, new String[] { "HelpIcon", "HelpInfo",},
				new int[] { R.id.help_text_icon, R.id.help_text_name,});
		this.helpList.setAdapter(adapter);
	}
}
