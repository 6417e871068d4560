/*
 * Hosts two embedded activities, a city list and a download manager, as the pages of a ViewPager
 * inside an ActivityGroup, with two tab headers and a sliding cursor image above them. onCreate
 * starts both children through the local activity manager and uses their decor views as pages. It
 * then wires the page-change and tab-click listeners and gives each child a mapActivity reference
 * to this activity. currentIndex is read from the intent and picks the starting page, the tab
 * colors and which child gets the menu key. The public methods dismissProgress,
 * setProgressVisibility and updateStorageInfo change this activity's progress dialog, progress
 * icon and storage text.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.MyViewPageAdapter;
import com.nordalix.mybus.defines.ParamStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineMapActivity extends ActivityGroup {
	
    private int cursorOffset;         // 动画平移Offect
    private Bitmap cursorBitmap;           // 动画图片
    private Matrix matrix = new Matrix();  // 动画矩阵
    private int bitmapWidth;           // 动画图片宽度
    int itemWidth;             // 每页的宽度
    
    private DisplayMetrics displayMetrics; // 屏幕分辩率
    
    private View citysView = null;
    private View manageView = null;
    
    private LinearLayout citysTab;
    private LinearLayout manageTab;
    
    private TextView citysText;
    private TextView manageText;
    
    private ImageView progressIcon;
    private TextView storageText;
    
    private ColorStateList selectedColor;
    private ColorStateList normalColor;

    
	ImageView cursorImage;    		   // 标签游标图片
	ViewPager viewPager;
	Animation animation;
	
	/**
	 * 0 means the cities page and 1 the manage page; any other value leaves the tab colors
	 * unchanged and makes getCurrentActivity return null.
	 */
	int currentIndex;

	private List<View> pageViews = new ArrayList<View>();
	
	private MyViewPageAdapter pagerAdapter;
	
	private CustomDialogBuilder progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.offlinemap_activity);
		
		// When the user is not logged in, only the layout is inflated, and none of the children,
		// pages or listeners below are created.
		if (!AppUtil2.checkLoggedIn(this)) // 先登录后使用其他功能
			return;
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Runs before the views below are looked up; it reads currentIndex and finds and wires the
		// header views itself.
		this.initFromIntent(this.getIntent());		
		
		cursorImage = (ImageView)this.findViewById(R.id.offlinemap_tab_cursor);
		
		citysTab = (LinearLayout)this.findViewById(R.id.offlinemap_citys);
		manageTab = (LinearLayout)this.findViewById(R.id.offlinemap_manage);
		
		citysText = (TextView)this.findViewById(R.id.offlinemap_citys_text);
		manageText = (TextView)this.findViewById(R.id.offlinemap_manage_text);
		
		progressIcon = (ImageView)this.findViewById(R.id.progress_icon);
		storageText = (TextView)this.findViewById(R.id.sd_card_capacity);

		Intent cityIntent = new Intent(this, OfflineMapCitysActivity.class);
		cityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The children are started under fixed ids that the later getActivity lookups reuse, so
		// these strings must stay in step. The order of the adds makes page 0 the cities page and
		// page 1 the manage page, which matches the currentIndex values.
		Window w = getLocalActivityManager().startActivity("OfflineMapCitysActivity", cityIntent);
		pageViews.add(w.getDecorView());
		
		Intent manageIntent = new Intent(this, OfflineMapManageActivity.class);
		manageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window w3 =getLocalActivityManager().startActivity("OfflineMapManageActivity", manageIntent);
		pageViews.add(w3.getDecorView());
		
		cursorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.offlinemap_tab_cursor);
		bitmapWidth = cursorBitmap.getWidth();
		
		displayMetrics = getResources().getDisplayMetrics();
		
		// Each tab is half the screen width, and the cursor view is sized to span one tab at 6 px
		// tall.
		itemWidth = displayMetrics.widthPixels / 2;    // 获取分辨率宽度
		
		cursorImage.getLayoutParams().width = itemWidth;
		cursorImage.getLayoutParams().height = 6;
		
		// Example: on a 720-px screen with a 120-px cursor bitmap, cursorOffset is (720 - 240) / 6
		// = 80, and the matrix below shifts the bitmap right by 40.
		cursorOffset = (displayMetrics.widthPixels - bitmapWidth * 2) / 6;
		
		// imageview设置平移
		// 使图片居中
		matrix.setTranslate(cursorOffset / 2, 0);
		cursorImage.setImageMatrix(matrix);

		updateTabColors();
		
		pagerAdapter = new MyViewPageAdapter(pageViews);
		
		viewPager = (ViewPager) this.findViewById(R.id.offlinemap_vPager);
		
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setOnPageChangeListener(new OfflineMapPageChangeListener(this));
		
		// 城市标签
		citysTab.setOnClickListener(new OfflineMapCitysTabOneListener(this));
		
		citysText.setOnClickListener(new OfflineMapCitysTabTwoListener(this));
		
		// 管理标签
		manageTab.setOnClickListener(new OfflineMapManageTabOneListener(this));
		
		manageText.setOnClickListener(new OfflineMapManageTabTwoListener(this));
		
		// Selects the page the intent asked for; this has to come after setAdapter, because the
		// pager has no pages before that.
		viewPager.setCurrentItem(currentIndex);
		
		((OfflineMapCitysActivity)getLocalActivityManager().getActivity("OfflineMapCitysActivity")).mapActivity = this;
		((OfflineMapManageActivity)getLocalActivityManager().getActivity("OfflineMapManageActivity")).mapActivity = this;
		
		// The dialog is shown last and stays open until dismissProgress or its cancel button's
		// listener closes it; setCancelable(false) stops Back from dismissing it.
		progressDialog = new CustomDialogBuilder(OfflineMapActivity.this)
				.setMessage("正在获取离线地图列表...")
				.setPositiveButton(R.string.cancel, new OfflineMapDialogFinishListener(this))
				.setCancelable(false).show();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		this.initFromIntent(intent);
	}
	
	private void initFromIntent(Intent intent){
		// Defaults to 0, the cities page, when the extra is missing. onNewIntent also calls this
		// method, and there it updates currentIndex and attaches the header listeners again.
		currentIndex = intent.getIntExtra("CitysOrManager", 0);

		this.citysView = this.findViewById(R.id.home_view);
		this.manageView = this.findViewById(R.id.mybus_view);
		
		this.citysView.setOnClickListener(new OfflineMapCloseListener(this));
		this.manageView.setOnClickListener(new OfflineMapMenuListener(this));

		selectedColor = getResources().getColorStateList(
				R.color.menu_text_color_on);
		normalColor = getResources().getColorStateList(
				R.color.menu_text_color_on);
		
		TextView titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText("离线地图");
	}

	@Override
	protected void onResume() {
		
		// Each resume refreshes the manage child from the cities data. isMapLoaded is set and
		// saved through ParamStore only the first time. Any exception, including a missing child,
		// is printed, and the method still goes on to super.onResume.
		try{
			getLocalActivityManager().getActivity("OfflineMapCitysActivity");
			OfflineMapCitysActivity.noOp();
			
			OfflineMapManageActivity manageActivity = (OfflineMapManageActivity)getLocalActivityManager().
				getActivity("OfflineMapManageActivity");
			
			manageActivity.refreshFromCities();
			
			if(!AppUtil2.isMapLoaded){
				AppUtil2.isMapLoaded = true;
				
				ParamStore.saveParams(this);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		super.onResume();  
	}
	
	/**
	 * Clears the field after dismissing, so calling this again, or before any dialog exists, does
	 * nothing.
	 */
	public final void dismissProgress(){
		if (this.progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key goes to whichever child is current and is always consumed here, so the
		// group's own options menu never opens.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity activity = this.getCurrentActivity();
			if (activity instanceof OfflineMapCitysActivity)
				((OfflineMapCitysActivity) activity).openOptionsMenu();
			else if (activity instanceof OfflineMapManageActivity)
				((OfflineMapManageActivity) activity).openOptionsMenu();
				
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public final void setProgressVisibility(int visible) {
		progressIcon.setVisibility(visible);
	}

	/**
	 * Shows free and total external storage in whole gigabytes, and integer division truncates.
	 * Example: 1,000,000 available blocks of 4096 bytes is 4,096,000,000 bytes, and dividing by
	 * 1024 three times gives 4,000,000, then 3906, then 3 GB. The text is hidden when storage is
	 * not mounted.
	 */
	public final void updateStorageInfo(){
		 // 得到外存对象  
		String sdState=Environment.getExternalStorageState(); 
		
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			storageText.setVisibility(View.VISIBLE);
			
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			// 获取SDCard上BLOCK总数
			long blockCount = sf.getBlockCount();
			// 获取SDCard上每个block的SIZE
			long blockSize = sf.getBlockSize();
			// 获取可供程序使用的Block的数量
			long availCount = sf.getAvailableBlocks();
			// 计算标准大小使用：1024，当然使用1000也可以
			long bookSize = (blockSize * availCount) / 1024 / 1024 / 1024; // 剩余空间
			long wholeSize = blockCount * blockSize / 1024 / 1024 / 1024; // 总空间
			
			storageText.setText("SD卡容量:   剩余: " + bookSize + "GB" + " / 总共: " + wholeSize + "GB");
		}
		else
			storageText.setVisibility(View.GONE);
	}
	
	final void updateTabColors(){
		// Only indexes 0 and 1 change the colors; any other index keeps whatever the colors were.
		if (currentIndex == 0) {
			citysText.setTextColor(selectedColor);
			manageText.setTextColor(normalColor);
		} else if (currentIndex == 1) {
			citysText.setTextColor(normalColor);
			manageText.setTextColor(selectedColor);
		}
	}
	
	@Override
	public Activity getCurrentActivity() {
		Activity activity = null;
		
		// Looks up the child for currentIndex and sets its mapActivity again before returning it;
		// onKeyDown uses the result to forward the menu key.
		if (currentIndex == 0)
		{
			activity = getLocalActivityManager().getActivity("OfflineMapCitysActivity");		
			((OfflineMapCitysActivity)activity).mapActivity = this;
		}
		else if (currentIndex == 1)
		{
			activity = getLocalActivityManager().getActivity("OfflineMapManageActivity");
			((OfflineMapManageActivity)activity).mapActivity = this;
		}

		return activity;
	}
}
