/*
 * Screen for looking up a transit card by number and listing its transactions. onCreate wires the
 * input, result area and list, and fires a query right away when the launching intent carries a
 * card number. queryCard resets the paging state and sends the first request, and queryNextPage
 * asks for the next slice by pageOffset and pageSize. buildRecordList turns a StopGroup into the
 * row maps the list adapter shows. An options menu opens a help screen, and optional notice
 * dialogs come from cached news or ad lists.
 */
package com.nordalix.mybus.ecard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.GeneralHelpActivity;
import com.nordalix.mybus.GuangGaoReadService;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.NewsTitleService;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.MyListView;
import com.nordalix.mybus.defines.ProductInfo;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.defines.StopGroup;
import com.nordalix.mybus.defines.StopPoint;
import com.nordalix.mybus.defines.SummaryInfo;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ECardSearchActivity extends BaseActivity implements
		View.OnClickListener {
	
	// 查询按钮
	private Button searchButton;

	// 查询结果区域、提示、更多
	LinearLayout resultLayout;
	
	TextView tipText;
	
	LinearLayout moreLayout;
	
	// 参数输入区、输入框、图标
	boolean initialized;
	
	ImageView iconImage;
	
	AutoCompleteTextView cardNumberInput;
	
	private TextView supportTypeLink;
	
	// 查询结果
	StopGroup transactionResult;

	// 使用ListView显示交易明细
	MyListView recordListView;
	
	ECardRecordAdapter recordAdapter;
	
	List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	
	/**
	 * Start index of the next page requested by queryNextPage; queryCard sets it back to 0.
	 */
	int pageOffset = 0;
	
	/**
	 * Number of records asked for per page request.
	 */
	int pageSize = 5;
	
	boolean hasMore = true;
	
	/**
	 * Overwritten in onCreate from the "EcardNumber" extra, so it can become null.
	 */
	String ecardNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initRunnable is a field initializer, so it is already set here, before this body runs.
		super.onCreateWithTask(savedInstanceState, initRunnable);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ecard_search);

		if (!AppUtil2.checkLoggedIn(this)) return;

		TextView textViewTip = (TextView) findViewById(R.id.searchStationTextViewTip);
		textViewTip.setText(this.getResources().getString(R.string.ecard_query_search_tip));
		
		// Only for city codes with this prefix is the support link shown; its click comes back to
		// this activity's onClick.
		if (AppUtil2.cityCode.startsWith("079")) {
			supportTypeLink = (TextView) findViewById(R.id.linkSupportCardType);
			supportTypeLink.setVisibility(View.VISIBLE);
			supportTypeLink.setText(Html.fromHtml("<u>支持机型列表</u>"));
			supportTypeLink.setOnClickListener(this);
		}
		
		cardNumberInput = (AutoCompleteTextView) findViewById(R.id.tfQueryCardNumber);
		
		// Pre-fills the input with whatever AppUtil2.pendingStation holds.
		String temp = AppUtil2.pendingStation;
		cardNumberInput.setText(temp);
		if (AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("079"))
		{
			cardNumberInput.setHint("请输入洪城一卡通卡号");
		}
		
		Intent intent = getIntent();
		try {
			ecardNumber = intent.getStringExtra("EcardNumber");
			boolean topBar = intent.getBooleanExtra("DisplayTopBar", false);
			// With no card number the action button is shown and the footer and main menu are
			// hidden, unless DisplayTopBar asks to keep the top bar.
			if (ecardNumber == null || ecardNumber.trim().equals(""))
			{
				if (!topBar) {
					showActionButton();
					setFooterVisibility(View.GONE);
					setMainMenuVisible(false);
				}
			}
			else
			{
				// Posting defers queryRunnable until onCreate returns, when the button, result
				// views and list below have been assigned.
				handler10.post(queryRunnable);
			}
		} catch (Exception e) {}
		
		setTitleText(MainTabHostActivity.getEcardLabel(this) + "查询");

		// 查询
		searchButton = (Button) findViewById(R.id.searchStationButtonSearch);
		searchButton.setOnClickListener(new ECardSearchButtonListener(this, (byte) 0));
		
		// 查询结果
		resultLayout = (LinearLayout) findViewById(R.id.searchStationLayoutResult);
		// 提示
		tipText = (TextView) findViewById(R.id.searchStationLabelTip);
		
		moreLayout = (LinearLayout) findViewById(R.id.searchStationLayoutMore);
		moreLayout.setOnClickListener(new ECardFilterToggleListener(this, (byte) 0));

		initialized = true;

		// 图标
		iconImage = (ImageView) findViewById(R.id.searchStationIconSearch);
		
		// Starts with an empty result so the list and buildRecordList have something non-null to
		// work on.
		transactionResult = new StopGroup();
		
		recordListView = (MyListView) findViewById(R.id.searchStationListViewResult);
		recordAdapter = new ECardRecordAdapter(this, this);
		recordListView.setAdapter(recordAdapter);
		// Refresh events on the list go to ECardLoadMoreListener.
		recordListView.setOnRefreshListener(new ECardLoadMoreListener(this));
		// Kept hidden until a query returns records.
		recordListView.setVisibility(View.GONE);
		
		// Shows at most one notice: the first news entry named "绿色出行" with its city-code text, or,
		// only if none matches, the first ad whose address has that name with its detail.
		if(intent.getBooleanExtra("DisplayGreenChuXing", false))
		{
			boolean bFound = false;
			
	    	if(NewsTitleService.defaultNews != null)
	    	{
		    	for(int i = 0; i < NewsTitleService.defaultNews.size(); i++){
		    		StationInfo stationInfo = (StationInfo) NewsTitleService.defaultNews.elementAt(i);
		    		if(stationInfo.getName().equals("绿色出行")){
		    			bFound = true;
		    			showNoticeDialog(this, stationInfo.getCityCode());
		    			break;
		    		}
		    	}	    		
	    	}
	    	
	    	if(!bFound && GuangGaoReadService.adList != null){
		    	for(int i = 0; i < GuangGaoReadService.adList.size(); i++){
		    		ProductInfo productInfo =  (ProductInfo) GuangGaoReadService.adList.elementAt(i);
		    		if(productInfo.getAddress().equals("绿色出行")){
		    			showNoticeDialog(this, productInfo.getDetail());
		    			break;
		    		}
				}		    		
	    	}
		}
	}
	
	/**
	 * The dialog cannot be cancelled, so it closes only through the "知道了" button; if show throws,
	 * the exception is dropped and no dialog appears.
	 */
	private static void showNoticeDialog(Context context, String message){
		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context).setTitle("提示")
				.setMessage(message).setCentered(false)
				.setPositiveButton("知道了", new CancelDialogListener()).setCancelable(false);
		Dialog dialog = dialogBuilder.create();
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity.
	 */
	private Handler handler10 = new Handler();

	Runnable queryRunnable = new SearchTextUpdater(this);
	
	Runnable initRunnable = new ECardSearchResultTask(this);
	
	/**
	 * Calls onResume directly, so whatever the resume logic does runs again without a real
	 * lifecycle change.
	 */
	public final void reload()
	{
		onResume();
	}

	/**
	 * A blank or all-space card number only shows a toast and sends nothing.
	 */
	public final void queryCard() {
		if (cardNumberInput.getText().toString().trim().equals(""))
		{
			ToastUtils.showToast(this, "请输入卡号");
			return;
		}
		
		// 清空查询记录
		pageOffset = 0;
		recordListView.setVisibility(View.GONE);
		transactionResult = new StopGroup();
		records = buildRecordList(transactionResult);
		recordAdapter.notifyDataSetChanged();
		resultLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		// 显示请稍候对话框
		showRetryDialog(false, getResources().getString(R.string.stop_query_loading));
		// 构造请求，发送请求
		String cardNumber = cardNumberInput.getText().toString().trim();
		SummaryInfo sendDraft = new SummaryInfo();

        sendDraft.setName(cardNumber);
        // Request code 2100 is sent with only the card number, unlike the paged 2101 request.
        request = new HttpRequestTask(AppUtil2.appPackage, 2100, sendDraft, this);
		sendRequest();
	}

	// 按当前偏移和页大小请求交易记录
	void queryNextPage() {
		String cardNumber = cardNumberInput.getText().toString().trim();
		SummaryInfo sendDraft = new SummaryInfo();

        sendDraft.setName(cardNumber);
        sendDraft.setIndex(pageOffset);
        sendDraft.setCount(pageSize);
        request = new HttpRequestTask(AppUtil2.appPackage, 2101, sendDraft, this);
		sendRequest();
	}
	
	// 生成用于显示查询记录的ListAdapter数据
		static List<Map<String, Object>> buildRecordList(StopGroup stops) {
			List<Map<String, Object>> recordList = new ArrayList<Map<String, Object>>();

			for (int i = 0; stops != null && i < stops.getStops().size(); i ++) {
				StopPoint stopPoint = stops.getStops().get(i);
				Map<String, Object> record = new HashMap<String, Object>();
				record.put("index", "交易" + (i + 1) + "：");
				// 金额用分表示，需换算成元
				record.put("amount", "金额：" + Integer.parseInt(stopPoint.getStopName()) / 100f + "元");
				record.put("merchant", "商户：" + stopPoint.getLatitude());
				record.put("time", "时间：" + stopPoint.getLongitude());
				recordList.add(record);
			}

			return recordList;
		}
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
			// The tips item with id 1 is offered only when MainTabHostActivity.nfcAdapter is
			// non-null.
			if (MainTabHostActivity.nfcAdapter != null)
			{
				menu.add(Menu.NONE, 1, Menu.NONE, "小贴士");
			}
			super.onCreateOptionsMenu(menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// redirection to help activity
			if (item.getItemId() == 1)
			{
				// HelpInfo and HelpIcon are parallel arrays of three, so text i goes with icon i;
				// the two must keep the same length and order.
				Intent helpIntent = new Intent();
				String[] cmds = new String[3];
				String ecardLabel = MainTabHostActivity.getEcardLabel(this);
				cmds[0] = getResources().getString(R.string.red_flag) + "：是指手机中的NFCSim卡，该卡也可以同时作为" + ecardLabel + "，可在手机上直接对其充值或查询";
				cmds[1] = getResources().getString(R.string.numeric) + "：是指支持NFC的" + ecardLabel + "，将其靠近手机，可通过手机对其充值或查询";
				cmds[2] = "可输入" + ecardLabel + "卡号查询其交易记录及余额等信息；或当手机NFC处于开启状态时，将手机靠近支持NFC的" + ecardLabel + "卡片，系统将自动显示该卡的交易记录及余额等信息";
				helpIntent.putExtra("HelpInfo", cmds);
				int[] icons = new int[3];
				icons[0] = R.drawable.ic_red_flag;
				icons[1] = R.drawable.ic_numeric;
				icons[2] = R.drawable.ic_btn_speak;
				helpIntent.putExtra("HelpIcon", icons);
				helpIntent.setClass(this, GeneralHelpActivity.class);
				startActivity(helpIntent);
			}
			// The base class still gets every item, including id 1.
			return super.onOptionsItemSelected(item);
		}
	

	@Override
	public void onClick(View view) {
		// Only the support-type link is handled here; the search button and the more area have
		// their own listeners.
		switch (view.getId()) {
			case R.id.linkSupportCardType:
				TitleTicker.openInBrowser(this, "https://www.cmpay.com/wallet/index.xhtml");
				break;
			default:
				break;
		}
	}
}
