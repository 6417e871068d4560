/*
 * Hosts a looping image banner: init inflates the pager, line indicator, title, loading and retry
 * views, and initGalleryView fills the pager from a BannerInfo list or shows the retry view when
 * the list is null. Listener and action classes in this package read its package-private fields,
 * so init must run before any of them fire. Clicks reach openBannerInfo, which logs the click and
 * then opens a detail screen, a web page or a login flow by link_type. addSnap and removeSnap
 * start and stop auto-scrolling on one Handler.
 */
package com.brinevik.framwork.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.melvenia.android.proxy.log.LogUtil;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.log.LogAction;
import com.melvenia.common.log.LogId;
import com.melvenia.common.log.LogTarget;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

public class BannerContainer extends RelativeLayout {

	/**
	 * Current banner data; null is allowed and means loading failed, so initGalleryView shows the
	 * retry view.
	 */
	private ArrayList<BannerInfo> mBannerList = new ArrayList<BannerInfo>();
	LayoutInflater inflater = null;
	private View view = null;
	BannerLayout mGallery;
	/**
	 * Chooses both the image URL field in BannerGalleryAdapter and the log id branch in addOpusLog
	 * and addLog.
	 */
	boolean mIsRecmdBanner = false;

	OnClickListener mReloadListener;
	Handler mHandler;
	TextView mIndicatorName;
	View mLoadingView;
	View mReloadView;
	private int mChannelId;
	private String mColumnId = null;

	private LineIndicator mIndicator;
	private BannerGalleryAdapter adapter = null;

	
	public BannerContainer(Context cont) {
		super(cont);
		if(inflater == null) {
			inflater = (LayoutInflater) cont.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	public BannerContainer(Context cont, AttributeSet attrs) {
		super(cont, attrs);
		if(inflater == null) {
			inflater = (LayoutInflater) cont.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	public BannerContainer(Context cont, ArrayList<BannerInfo> bannerList, ViewGroup v) {
		super(cont);
		mBannerList = bannerList;
		viewGroup = v;
		if(inflater == null) {
			inflater = (LayoutInflater) cont.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	public void setChannelId(int channelId){
		mChannelId = channelId;
	}
	public void setColumnId(String ColumnId) {
		mColumnId = ColumnId;
	}
	public void setIsRecmdBanner(boolean flag) {
		mIsRecmdBanner = flag;
	}
	
	private int mActionId = -1;
	public void setActionId(int actionId){
		mActionId = actionId;
	}
	
	public void notifyDataSetChanged(){
		if(mGallery!=null && mGallery.getAdapter()!=null){
			mGallery.getAdapter().notifyDataSetChanged();
		}
	}
	
	public void setReloadListener(OnClickListener listener){
		mReloadListener = listener;
	}
	
	//初始化
	public void init(){
		// Must be called once before any other view method; mHandler and every view field are null
		// until then.
		mHandler = new Handler();
		// viewGroup must be set first: LayoutInflater only gives the inflated root layout params
		// when a root is passed, and those params are read just below.
		view = inflater.inflate(R.layout.banner_gallery, viewGroup, false);
		mGallery = (BannerLayout) view.findViewById(R.id.fgFillGallery);
		mIndicator = (LineIndicator) view.findViewById(R.id.line_indicator);
		// The colour reaches the paint only in LineIndicator.onMeasure, so it is set here before
		// the first layout.
		mIndicator.setSliderColor(0xFF5B656D);
		mGallery.setIndicator(mIndicator);
		mIndicatorName = (TextView) view.findViewById(R.id.tvName);
		int width = DeviceHelp.metrics.widthPixels;
		view.getLayoutParams().width = width;
		// The banner is half as tall as the screen is wide, e.g. a width of 1080 pixels gives a
		// height of 540.
		float h = view.getLayoutParams().width/2.0f;
		view.getLayoutParams().height = (int)h;
		mGallery.setOnPageChangeListener(new BannerPageChangeListener(this));
		mGallery.setOnPageClickListener(new BannerPageClickListener(this));
		mLoadingView = view.findViewById(R.id.loading);
		mReloadView = view.findViewById(R.id.fail_and_retry);
		mReloadView.setOnClickListener(new ReloadClickListener(this));
		initGalleryView(mBannerList);
	}
	//初始化广告条视图
	public void initGalleryView(ArrayList<BannerInfo> bannerList){
		// Can be called again with fresh data; each call builds a new adapter and restarts the
		// auto-scroll timer.
		mBannerList = bannerList;
		if(bannerList != null){
			mLoadingView.setVisibility(View.GONE);
			mReloadView.setVisibility(View.GONE);
			mGallery.setVisibility(View.VISIBLE);
			
			mIndicator.setTotalItems(bannerList.size());
			adapter = new BannerGalleryAdapter(this, getContext(), bannerList);
			adapter.setLoop(true);
			mGallery.setAdapter(adapter);
			mGallery.setCurrentItem(adapter.getLoopPosition(0), false);

			//判断是否需要添加snap			
			if(mGallerySnap==null){
				mGallerySnap = new AutoSnapRunnable(this);
			}
			addSnap();
		}else{
			mReloadView.setVisibility(View.VISIBLE);
			mLoadingView.setVisibility(View.GONE);
			mGallery.setVisibility(View.GONE);
		}
	}

	private AutoSnapRunnable mGallerySnap;

	/**  添加自动轮询 */
	public void addSnap(){
		// Auto-scroll runs only with two or more real banners; with zero or one, nothing is
		// posted.
		int count = 0;
		if(mGallery.getAdapter() != null){
			count = mGallery.getAdapter().getRealCount();
		}
		if (mGallerySnap != null && count > 1) {
			// Clearing first keeps a single pending runnable; otherwise each call would add
			// another self-reposting loop and pages would advance several times per interval.
			removeSnap();
			mHandler.postDelayed(mGallerySnap, 5000);
		}
	}

	/**  去除轮询 */
	public void removeSnap(){
		// removeCallbacksAndMessages(null) drops everything queued on mHandler, including the
		// self-reposted AutoSnapRunnable, which stops the loop.
		if (mGallerySnap != null){
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	//打开Banner条目对应的信息
	final void openBannerInfo(BannerInfo advInfo, int position){
		// position is the real index from BannerPageClickListener; link_type 0 gets the opus click
		// log and every other value the view log, even a value that then opens nothing.
		if (advInfo.link_type == 0) {
			addOpusLog(advInfo, position);
		}else{
			addLog(advInfo, position);
		}
		switch (advInfo.link_type) {
		case 0:
			// Opens the detail screen through TuanDetailAction; the login proxy is handed that
			// action together with the banner wrapped in a ViewActionParam.
			LoginActionProxyFactory.createLoginAction(getContext(), null, new TuanDetailAction(this)).action(ViewActionParam.getInstance(advInfo, true));
			break;
		case 1:
			String pbsUrl = advInfo.wap_url;
			String pbsName = advInfo.opusName;
			if (!TextUtils.isEmpty(pbsUrl)) {//打开内置PBS
				String[] params = {pbsUrl, pbsName};
				if (advInfo.is_need_login == 1) {//登录才展示
					// The hosting Context must implement ICallBack, or this cast throws
					// ClassCastException; LoginWapAction receives the url and name pair.
					LoginActionProxyFactory.createLoginAction(getContext(), (ICallBack) getContext(), new LoginWapAction(this)).action(ViewActionParam.getInstance(params, false));
				}else {
					openPBS(pbsUrl, pbsName);
				}
			}
			break;
		case 2:
			AppUtil.openUrl(getContext(), advInfo.wap_url);
			break;
		}
	}

	private void addOpusLog(BannerInfo item, int position){
		// Three log shapes: the recommended banner, channel 5 whose target also carries mColumnId,
		// and every other channel.
		if(mIsRecmdBanner){
			LogUtil.addLog(LogId.首页推荐, LogAction.pro.setChannelId(item.channelId),
					LogTarget.create().setTargetParam(item.opusId),
					LogTarget.create("1").setPosition(position));

		}else
		if(5 == mChannelId ){
			LogUtil.addLog(LogId.频道.setChannelId(mChannelId),
					LogAction.pro.setChannelId(item.channelId),
					LogTarget.create().setTargetParam(item.opusId),
					LogTarget.create(mColumnId, "1").setPosition(position));

		}else{
			LogUtil.addLog(LogId.频道.setChannelId(mChannelId),
					LogAction.pro.setChannelId(item.channelId),
					LogTarget.create().setTargetParam(item.opusId),
					LogTarget.create("1", "1").setPosition(position));

		}
	}

	private void addLog(BannerInfo item, int position) {
		if(mIsRecmdBanner){
			LogUtil.addLog(LogId.首页推荐, LogAction.view,
					LogTarget.create("1").setPosition(position));
		}else
		if(5 == mChannelId ){
			LogUtil.addLog(LogId.频道.setChannelId(mChannelId),
					LogAction.view,
					LogTarget.create(mColumnId, "1", "1").setPosition(position));

		}else{
			LogUtil.addLog(LogId.频道.setChannelId(mChannelId),
					LogAction.view,
					LogTarget.create("1", "1").setPosition(position));

		}
	}

	@SuppressLint("NewApi")
	private void turn2Activity(Class<?> c){
		Intent intent = new Intent();
		intent.setClass(getContext(), c);
		getContext().startActivity(intent);
	}
	
	private void openPBS(String pbsUrl, String pbsName) {
		AppUtil.openUrl(getContext(), pbsUrl);
	}
	
	void openSSOPBS(String pbsUrl, String pbsName) {
	}



	/**
	 * Topic channel items open no activity; a channel
	 * id of 0 falls back to coloured comic.
	 */
	final void tuan2Detail(BannerInfo param) {
		Intent intent = new Intent();
		int channelId = param.channelId;
		if(channelId != ChannelEnum.TOPIC.toInt()) {
			//默认是彩色漫画
			if (param.channelId == 0) {
				channelId = ChannelEnum.COLOREDCOMIC.toInt();
			}
			// The channel id travels as a String extra, e.g. a channel id of 0 is sent as the
			// coloured comic id in text form.
			intent.putExtra("channelId", channelId+"");
			intent.putExtra("opusId", param.opusId);
			intent.putExtra("opusName", param.opusName);
			intent.putExtra("opusUrl", param.opusUrl);
			if (null != param.p_id) {
				intent.putExtra("p_id", param.p_id);
			}
			// Both branches set OpusDetailActivity, so every non-topic channel opens the same
			// screen.
			switch (ChannelEnum.getChannelById(channelId)) {
				case CARTOON:
				case ANIMATION:
				case STORY:
				case QBOOK:
					intent.setClass(getContext(), OpusDetailActivity.class);
					break;
				default:
					intent.setClass(getContext(), OpusDetailActivity.class);
					break;

			}
			getContext().startActivity(intent);
		}
	}

	public void setBannerList(ArrayList<BannerInfo> mBannerList) {
		this.mBannerList = mBannerList;
	}
	public void refreshGalleryAdapter(){
		// Requires a prior initGalleryView with a non-null list, since that is the only place
		// adapter is assigned.
		adapter.notifyDataSetChanged();
		
	}
	private ViewGroup viewGroup;
	public void setViewGroup(ViewGroup v) {
		viewGroup = v;
	}
	public View getView(){
		return view;
	}

}
