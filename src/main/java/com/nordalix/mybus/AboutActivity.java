/*
 * Builds the about screen after a login check. It assembles eight text rows (app description,
 * operator credits, phone, website, microblog, sharing, version status and legal notice) and binds
 * them to a ListView through a SimpleAdapter with a custom view binder. Item clicks go to
 * AboutItemClickListener. showLawDialog shows the legal text in a modal dialog whose two buttons
 * go to separate listener objects.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.StyledDialog;
import com.nordalix.mybus.utils.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends BaseActivity
{
	ListView listView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);
        
        // The layout is already set when this check fails, so a logged-out user sees the bare
        // about layout with no title text and no list rows.
        if(AppUtil2.checkLoggedIn(this) == false)
        	return;
        
        hideLoading();
        
	    listView = (ListView)findViewById(R.id.textLV);
	    listView.setOnItemClickListener(new AboutItemClickListener(this));
	    
	    TextView titleView = (TextView)findViewById(R.id.textView_title);
	    titleView.setText("关于我们");

	    String info = getResources().getString(R.string.our_app_name)+"：\n1：始创于2009年，是中国领先的面向公众出行的实时信息互动平台，其主要致力于为用户提供实时交通信息，以及新鲜、即时的生活信息互动搜索等服务；\n2：实时公交数据覆盖城市最多、用户量最多、下载量最多；\n3：实时公交数据均得到各城市公交企业或交通部门授权，具有一定权威性，值得千百万用户信赖！";
	    String promoName = "运营推广：  "+AppUtil2.companyShortName;
	    String provider = "权威数据：  "+AppUtil2.companyFullName;
	    String techSupport = "技术支持：  星河网络";
	    String phone = "客服电话："+AppUtil2.companyPhone;
	    String updateInfo;
		// When AppUtil2.enableVibrate is true, the status line says the installed build is
		// current; otherwise it shows UpdateChecker.latestVersion and latestVersionCode.
		if(AppUtil2.enableVibrate == true)
			updateInfo = "您当前安装的已是最新版！";
		else
			updateInfo = "发现新版本: "+ UpdateChecker.latestVersion+"  版本编号："+UpdateChecker.latestVersionCode;
		
		// Joins the installed version name and code with the status line, so this row spans two
		// lines.
		String versionInfo = "当前版本："+UpdateChecker.getVersionName(this)+"  版本编号："+UpdateChecker.getVersionCode(this)+ "\n"+updateInfo;
		
		// Each row is a map holding the adapter's from-keys, and rows appear in insertion order.
		// RightIcon is null for the four text-only rows, so what their icon view shows depends on
		// how AboutImageBinder handles a null value.
		List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("Info",info);
		row.put("RightIcon", null);
		listData.add(row);
		row = new HashMap<String, Object>();
		row.put("Info",promoName+"\n"+provider+"\n"+techSupport);
		row.put("RightIcon", null);
		listData.add(row);
		
		row = new HashMap<String, Object>();
		row.put("Info",phone);
		row.put("RightIcon", null);
		listData.add(row);
		
		row = new HashMap<String, Object>();
		row.put("Info", "官方网站：http://wap.busapp.example");
		row.put("RightIcon", null);
		listData.add(row);
		
		row = new HashMap<String, Object>();
		row.put("Info", "官方微博@示例出行");
		// ClickType is not one of the adapter's from-keys, so it is never displayed and travels
		// only in the row map. Its values 1 to 4 tag the legal, microblog, version and sharing
		// rows.
		row.put("ClickType", "2");
		row.put("RightIcon", com.nordalix.mybus.R.drawable.microblog);
		listData.add(row);
		
		
		row = new HashMap<String, Object>();
		row.put("Info", "好友分享");
		row.put("ClickType", "4");
		row.put("RightIcon", com.nordalix.mybus.R.drawable.next_32);
		listData.add(row);
		
		row = new HashMap<String, Object>();
		row.put("Info", versionInfo);
		row.put("RightIcon", com.nordalix.mybus.R.drawable.next_32);
		row.put("ClickType", "3");
		listData.add(row);

		row = new HashMap<String, Object>();
		row.put("Info", "法律声明");
		row.put("RightIcon", com.nordalix.mybus.R.drawable.next_32);
		row.put("ClickType", "1");
		listData.add(row);
        
		// Info maps to textView_info and RightIcon to right_icon by position in the two arrays.
		// The binder set on the next line is consulted for each view before SimpleAdapter's
		// default binding.
		SimpleAdapter adapter = new SimpleAdapter(this, listData, com.nordalix.mybus.R.layout.about_list_item, new String[]{"Info","RightIcon"},new int[]{R.id.textView_info,R.id.right_icon});
        adapter.setViewBinder(new AboutImageBinder(this));
        listView.setAdapter(adapter);

	}

	/**
	 * Returns the same short operator name shown in the promotion row, without the label.
	 */
	public static String getPromoter()
	{
		return AppUtil2.companyShortName;
	}
	
	public final void showLawDialog()
	{
		// Loads the legal text by name through AppUtil2. Because the dialog is not cancelable, it
		// closes only through the agree or refuse button, and each button has its own listener.
		String message = AppUtil2.buildAgreement(this,"lawservice.txt");
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
        StyledDialog alertDialog = builder.setTitle("法律声明")
			.setMessage(message)
			.setCentered(false)
			.setPositiveButton("同意", new AboutDialogOkListener(this))
			.setNegativeButton("拒绝", new AboutOkListener(this))
			.setCancelable(false)
			.create();
        alertDialog.show();

	}
}
