/*
 * Runs a comic reading screen. It takes start parameters from a Bundle, asks PlayHelper for a
 * chapter, and loads the pages through LoaderHolder into either a page-by-page CartoonView or a
 * scrolling CartoonRollView. Reader callbacks (analysis done, page scrolled, chapter edge reached,
 * center tapped) are handed on as viewHandle messages. Menus, brightness, settings, the catalogue,
 * collection, bookmark and sharing are handled by listener objects that call the package-private
 * methods here. These paths share mCurrent, mSumPage and the loading and authentication flags.
 * handleAfterBaseCreate must run after findViews has created both reader views, because loading
 * hands those views to the loader.
 */
package com.brinevik.plugin.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.plugin.PlayHelper;
import com.melvenia.business.plugin.PlayHelper$PlayCallback;
import com.melvenia.business.plugin.PlayHelper$PlayRequest;
import com.melvenia.common.ShowTipViewHelp;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.R;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.widget.PreviewSeekBar;
import com.brinevik.framwork.widget.VerticalSeekBar;
import com.brinevik.plugin.ComicPlayerActivity;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.plugin.utils.AnimationUtil;
import com.brinevik.plugin.utils.NetworkUtils;
import com.brinevik.plugin.utils.NetworkUtils.NetInfo;
import com.brinevik.plugin.utils.NetworkUtils.NetworkListener;
import com.brinevik.plugin.utils.PlayerActivityConstants;
import com.brinevik.plugin.utils.ShareUtils;
import com.brinevik.pluginInterface.ComicGestureListener;
import com.android.cartoon.view.CartoonRollView;
import com.android.cartoon.view.CartoonView;
import com.android.download.ReaderListener;
import com.android.reader.config.AppStorage;
import com.android.reader.config.ReaderConfig;
import com.android.bitmap.LoaderHolder;
import com.android.bitmap.LoaderUtil;

import java.io.File;

/**
 * Serves as the loader's ReaderListener through onAnalySuccess, onUpChapter, onDownChapter,
 * onTouchCenter and queryData. It is also a NetworkListener, registered in setListensers and
 * removed in handleDestroy.
 */
public class ComicPlayerView extends BaseView implements ReaderListener,
		NetworkListener{
	
	
	/**视图模式，在线播放漫画*/
	private static final int ONLINE_COMIC = 1;
	/**视图模式，离线播放漫画*/
	private static final int OFFLINE_COMIC = 0;
	
	/**未鉴权时首尾可阅读的页数*/
	private static final int PAGE_LIMIT = 5;
	
	/**手势检测，处理滑动等触摸事件*/
	private GestureDetector mDetector;
	/**正在加载上一章或下一章时显示dialog*/
	boolean mIsLoadingPrevContent = false;
	/**
	 * nextChapter and catalogueChapter set this flag. While either loading flag is true,
	 * handleTouchScreen consumes every touch. analySuccess and handleReload clear both flags.
	 */
	boolean mIsLoadingNextContent = false;
	
	/**是否分析成功*/
	private boolean mIsAnalySuccess = false;
	/**是否分享成功，用于展示分享奖励*/
	boolean mIsShareSuccess = false;
	/**是否重新载入*/
	boolean mIsReload = false;
	/**是否鉴权成功*/
	boolean mIsAuthSuccess = false;
	
	/**是否限制页面*/
	private boolean mIsLimitPage = false;
	
	/**
	 * Given to PlayHelper together with the activity in handleAfterBaseCreate, before any play
	 * request is made.
	 */
	private PlayHelper$PlayCallback playCallback = new ComicPlayCallback(this);
	/*
	 * 播放器相关变量参数*
	 * */
	/**渠道id  */
	int mChannelId;
	/**内容id */
	String mOpusId;
	/**章节id */
	String mContentIdByStart;
	/**质量*/
	int mQualityByStart;
	/**书签信息*/
	String mMarkValue = "";
	
	/**当前页码*/
	int mCurrent = 0;
	/**总页码*/
	int mSumPage = 0;
	/**是否收藏 0:未收藏 1:收藏*/
	int mIsCollection = 0;
	
	/**观看模式切换按钮*/
	private ImageView mPictureImageView;
	/**滚动模式阅读视图*/
	private CartoonRollView rollView;
	/**图片模式阅读视图*/
	private CartoonView carView;
	/**横竖屏切换按钮*/
	private ImageView mScreenImageView;
	/**开启或者关闭亮度条*/
	private ImageView mBrightnessImageView;

	/**
	 * The chapter now shown, replaced in handleOnPlay. initData, saveBrowsingHistory, the chapter
	 * navigation, sharing and statistics all dereference it, so they need a prior handleOnPlay.
	 */
	WatchOpusInfo mCurrentWatchOpusInfo;
	/** 显示目录dialog */
	CustomCatalogueListDialog mCustomCatalogueListDialog;
	/** 显示设置dialog */
	ComicSettingDialog mComicSettingDialog;

	/**
	 * Used for orientation requests, screen brightness, and registering and unregistering the
	 * battery receiver.
	 */
	ComicPlayerActivity mComicPlayerActivity;

	/**观看模式：在线或离线*/
	private int mViewMode;
	
	/**亮度条是否显示*/
	boolean mIsBrightnessShow = false;
	/**菜单是否显示*/
	private boolean mIsTopAndBottomShow = false;
	/**是否更新时间*/
	boolean mIsUpdateTime = true;
	/**是否处于载入界面*/
	boolean mIsLoading = true;
	/**收藏按钮*/
	ImageView mCollectImageView;
	/**加载进度*/
	ProgressBar mLoadingProgress;
	/**进度百分比*/
	TextView mLoadingPercentTextView;
	/**页码拖动条*/
	PreviewSeekBar mPreviewSeekBar;
	/**页码进度 已阅读的页数/总页数*/
	TextView mPageNumberTextView;
	/**页面信息*/
	TextView mMessagePage;
	/**时间*/
	TextView mMessageTime;
	/**电池*/
	ImageView mMessageBattery;
	/**亮度拖动条百分比*/
	private TextView mBrightnessbarPercentTextView;
	/**书签按钮*/
	private ImageView mBookmarkImageView;
	/**章节加载布局*/
	private LinearLayout mComicLoadingLayout;
	/**重新加载布局*/
	private LinearLayout mComicReloadLayout;
	/**分享按钮*/
	private ImageView mShareImageView;
	/**
	 * The top-bar back button. initData also writes the opus name and chapter name onto it, and
	 * its clicks go to ComicSaveHistoryClickListener.
	 */
	private Button mBackButton;
	/**目录按钮*/
	private ImageView mCategoryImageView;
	/**网络连接状态*/
	private TextView mMessageConnect;
	/**章节名*/
	private TextView mMessageEpisode;
	/**
	 * Top-menu button whose clicks go to ComicSettingToggleClickListener.
	 */
	private ImageView mSettingImageView;
	/**
	 * Shown and hidden with AnimationUtil slide animations. The bottom menu's gravity and
	 * orientation also follow the portrait or landscape choice in setVerticalScreen and
	 * setHorizontalScreen.
	 */
	private LinearLayout mComicTopMenuLayout, mComicBottomMenuLayout,
	/** 页数信息显示布局 */
	mComicPageMessageLayout, mComicBrightnessbarLayout;
	/**
	 * Row holding the automatic-brightness checkbox; its clicks go to
	 * ComicBrightnessModeClickListener.
	 */
	private LinearLayout mBrightnessbarCheckBoxLayout;
	/**
	 * Shows the checked drawable while automatic brightness is saved as on.
	 */
	ImageView mBrightnessbarImageView;
	/**垂直方向调节亮度的SeekBar*/
	private VerticalSeekBar mBrightnessbar;
	
	/**
	 * The Bundle values are stored here so that handleAfterBaseCreate can pass them to startPlay.
	 * The battery receiver and the clock runnable also start here, and handleDestroy undoes both.
	 */
	public ComicPlayerView(Context context, ICallBack callBack,
						   ComicPlayerActivity comicPlayerActivity,  Bundle bundle) {
		super(context, callBack);
		mComicPlayerActivity = comicPlayerActivity;
		if(null!=bundle){
			initBundleData(bundle);
		}
		// mBatteryBroadcastReceiver is already non-null here, because Java runs field initializers
		// right after the super call and before the rest of the constructor.
		initBattery();
		initTime();
	}

	/**
	 * Registers the activity and callback with PlayHelper before requesting the start chapter. The
	 * page seek bar then stays disabled while loading.
	 */
	public void handleAfterBaseCreate() {
		PlayHelper.getInstance().setPlayer(
				mComicPlayerActivity, playCallback);
		startPlay(mChannelId, mOpusId, mContentIdByStart, mQualityByStart, mMarkValue);
		setPreviewSeekBarEnabled(false);
	}
	
	/**
	 * Prepares the view for a resolved chapter. It starts the online-play timer, resets the
	 * per-chapter flags for prev and next requests, and converts the start page to an index. It
	 * then records the view mode and favourite state, starts page loading, and only after that
	 * asks PlayHelper to authenticate.
	 */
	final void handleOnPlay(PlayHelper$PlayRequest request,
			WatchOpusInfo watchOpusInfo) {
		BaseStaticstics.getInstance().setStartTimeForOnlinePlay(
				mChannelId + "", mOpusId, watchOpusInfo.contentId);
		
		// A chapter switch drops the old chapter's analysis, reload, auth and page-limit flags and
		// shows a cancelable progress dialog.
		if (request.isPlayNext() || request.isPlayPrev()) {
			resetFlagAndShowProgressDialog();
		}
		/*传入的current从1开始，减1转为从0开始的页码*/
		if (!TextUtils.isEmpty(watchOpusInfo.current)) {
			// Example: "3" becomes index 2, while "0" or a negative value becomes 0. A non-numeric
			// string makes parseInt throw NumberFormatException.
			int current = Integer.parseInt(watchOpusInfo.current);
			if (current > 0) {
				current--;
				mCurrent = current;
			} else {
				mCurrent = 0;
			}
		} else {
			mCurrent = 0;
		}
		PrintLog.i("ComicPlayer", "传入的当前页:" + watchOpusInfo.current
				+ " ; 修正后的当前页:" + mCurrent);
		mCurrentWatchOpusInfo = watchOpusInfo;
		// mViewMode selects the connection label, whether collect, bookmark, catalogue and share
		// are shown, and whether a chapter switch first checks the network.
		mViewMode = mCurrentWatchOpusInfo.isOnline?ONLINE_COMIC:OFFLINE_COMIC;
		mIsCollection = mCurrentWatchOpusInfo.isFavor()?1:0;
		setCollectionView(false);
		// Loading starts before startAuth is called. Until mIsAuthSuccess is true, setLimitPage
		// may restrict pages, and cancelLimitPage lifts that restriction afterwards.
		initComicPlayerData(mOpusId, mCurrentWatchOpusInfo.contentId,
				mCurrentWatchOpusInfo.url, mCurrent);
		PlayHelper.getInstance()
				.startAuth(request, watchOpusInfo);

	}
	
	/**
	 * A non-empty mark value opens the chapter from the bookmark, while null or "" starts it
	 * normally. catalogueChapter passes "", so a catalogue jump never reuses a bookmark.
	 */
	final void startPlay(int channelId, String opusId, String contentId, int quality, String markValue){
		if (!TextUtils.isEmpty(markValue)) {
			PlayHelper.getInstance().startPlayFromBookMark(channelId, opusId, contentId, 
					quality, markValue, false);
		} else {
			PlayHelper.getInstance().startPlay(channelId, opusId, contentId, 
					quality, false);
		}
	}

	/**
	 * Counterpart of the constructor and setListensers. It clears the clock flag, removes the
	 * network listener and unregisters the battery receiver.
	 */
	public void handleDestroy() {
		mIsUpdateTime = false;
		NetworkUtils.removeNetworkListener(this);
		if(mBatteryBroadcastReceiver != null){
			mComicPlayerActivity.unregisterReceiver(mBatteryBroadcastReceiver);
		}
	}
	
	@Override
	public void onResume() {
		// Only logged-in users request their record. The reply reaches handleGetUserRecord, which
		// refreshes the favourite icon.
		if (UserInfoDP.getUserInfo().isUserLogin()) {
			iCallBack.viewAction(PlayerActivityConstants.ACTION_GET_USER_RECORD, new String[]{mChannelId+"", mOpusId});
		}
		// showShareAwards consumes mIsShareSuccess, so each time the flag is set at most one
		// reward request is sent.
		showShareAwards();
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.comic_player_view;
	}

	@Override
	protected void findViews() {
		initViews();
		// Orientation is fixed against the sensor until analySuccess runs setScreenStatus, which
		// applies the saved portrait or landscape choice.
		mComicPlayerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		// The loading overlay appears as soon as views are found. Each showLoadingLayout call also
		// submits a new progress runnable.
		showLoadingLayout();
		initPlayerView();
	}
	
	private void initViews() {
		mComicLoadingLayout = (LinearLayout) findViewById(R.id.comicLoadingLayout);
		mLoadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);
		mLoadingPercentTextView = (TextView) findViewById(R.id.loadingPercentTextView);
		mComicReloadLayout = (LinearLayout) findViewById(R.id.comicReloadLayout);
		
		// The settings dialog is built here, at view setup. dismissDialog, handleBackPressed and
		// initSettingStatus therefore call it without null checks, unlike the catalogue dialog.
		mComicSettingDialog = new ComicSettingDialog(mContext);
		mComicSettingDialog.setOnComicSettingCallbackListener(mOnComicSettingCallbackListener);
		mComicPageMessageLayout = (LinearLayout) findViewById(R.id.comicPageMessageLayout);
		mMessageEpisode = (TextView) findViewById(R.id.messageEpisode);
		mMessagePage = (TextView) findViewById(R.id.messagePage);
		mMessageConnect = (TextView) findViewById(R.id.messageConnect);
		mMessageTime = (TextView) findViewById(R.id.messageTime);
		mMessageBattery = (ImageView) findViewById(R.id.messageBattery);
		
		mComicBrightnessbarLayout = (LinearLayout) findViewById(R.id.comicBrightnessbarLayout);
		mBrightnessbarPercentTextView = (TextView) findViewById(R.id.brightnessbarPercentTextView);
		mBrightnessbar = (VerticalSeekBar) findViewById(R.id.brightnessbar);
		mBrightnessbarImageView = (ImageView) findViewById(R.id.brightnessbarImageView);
		mBrightnessbarCheckBoxLayout = (LinearLayout) findViewById(R.id.brightnessbarCheckBoxLayout);
		
		
		mComicTopMenuLayout = (LinearLayout) findViewById(R.id.comicTopMenuLayout);
		mBackButton = (Button) findViewById(R.id.topMenuBackButton);
		mBookmarkImageView = (ImageView) findViewById(R.id.topMenuBookmarkImageView);
		mShareImageView = (ImageView) findViewById(R.id.topMenuShareImageView);
		mSettingImageView = (ImageView) findViewById(R.id.topMenuSettingImageView);
		
		mComicBottomMenuLayout = (LinearLayout) findViewById(R.id.comicBottomMenuLayout);
		mPageNumberTextView = (TextView) findViewById(R.id.pageNumberTextView);
		mPreviewSeekBar = (PreviewSeekBar) findViewById(R.id.comicPreviewSeekBar);
		mCollectImageView = (ImageView) findViewById(R.id.bottomMenuCollectImageView);
		mPictureImageView = (ImageView) findViewById(R.id.bottomMenuPictureImageView);
		mScreenImageView = (ImageView) findViewById(R.id.bottomMenuScreenImageView);
		mBrightnessImageView = (ImageView) findViewById(R.id.bottomMenuBrightnessImageView);
		mCategoryImageView = (ImageView) findViewById(R.id.bottomMenuCategoryImageView);
	}
	
	/**
	 * 展示分享奖励
	 */
	private void showShareAwards(){
		// The flag is cleared before the request, so a second onResume does not resend the reward
		// request.
		if(mIsShareSuccess){
			mIsShareSuccess = false;
			ShareHelp.shareOpus(mChannelId +"", mOpusId, new TipMessageHandler(this));
		}
	}
	
	/**
	 * 重置鉴权变量,显示进度条
	 */
	private void resetFlagAndShowProgressDialog(){
		mIsAnalySuccess = false;
		mIsReload = false;
		mIsAuthSuccess = false;
		mIsLimitPage = false;
		// Page seeking is blocked while the new chapter loads.
		setPreviewSeekBarEnabled(false);
		ProgressDialogHelp.showProgressDialogWithCustomStringAndIsCancel(
				mContext, getResources().getString(R.string.txt_loading_tips),
				true);
	}
	
	/**
	 * 
	 * 隐藏缓冲进度条
	 */
	private void dismissLoadingLayout() {
		mComicLoadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 
	 * 展示缓冲进度条
	 */
	final void showLoadingLayout(){
		// mIsLoading marks the overlay phase; analySuccess and handleReload set it back to false.
		mIsLoading = true;
		mComicLoadingLayout.setVisibility(View.VISIBLE);
		// bringToFront keeps the overlay above the reader views that were added to the same
		// layout.
		mComicLoadingLayout.bringToFront();
		mLoadingPercentTextView.setText("0%");
		mLoadingProgress.setProgress(0);
		// Each call submits a fresh ProgressUpdateRunnable to the shared executor, after the text
		// and bar have been reset to 0.
		initLoadingProgress();
	}
	
	private void initLoadingProgress() {
		ExecutorServiceHelp.normalEexecute(new ProgressUpdateRunnable(this));
	}

	
	/**
	 * 
	 * 展示重新加载界面
	 */
	private void showLoadingFailLayout(){
		// Clicking this layout goes to ComicReloadClickListener. bringToFront keeps it above the
		// reader views.
		mComicReloadLayout.setVisibility(View.VISIBLE);
		mComicReloadLayout.bringToFront();
	}
	/**
	 * 
	 * 隐藏重新加载界面
	 */
	final void dismissLoadingFailLayout(){
		mComicReloadLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 
	 * 初始化播放器的两种阅读视图
	 */
	private void initPlayerView() {
		// Both reader views are created once and stacked full-screen in comicViewLayout (-1 is
		// MATCH_PARENT). Both start GONE, and each branch of setWathcModel makes exactly one of
		// them visible.
		carView = new CartoonView(mContext);
		rollView = new CartoonRollView(mContext);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.comicViewLayout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		rl.addView(carView, params);
		rl.addView(rollView, params);
		carView.setVisibility(View.GONE);
		rollView.setVisibility(View.GONE);
	}
	
	/*初始化屏幕方向、观看模式、设置项、亮度、收藏和离线状态*/
	private void initPlayerStatus() {
		// Each call passes false, so it re-applies the saved orientation, reading mode, settings,
		// brightness and favourite icon without changing any preference.
		setScreenStatus(false);
		setWathcModel(false);
		initSettingStatus();
		setBrightnessModel(false);
		setCollectionView(false);
		setOfflineView();
	}
	
	private void initPreviewSeekBar() {
		// The seek bar range is 0-based. With 20 pages the max is 19, and index 19 is labelled
		// "20/20页".
		mPageNumberTextView.setText(getPageNumber(mCurrent));
		mPreviewSeekBar.setMax(mSumPage - 1);
	}
	
	/**
	 * Turns a 0-based index into the 1-based label. Example: index 4 with 12 pages gives "5/12页".
	 */
	final String getPageNumber(int current){
		return new StringBuilder().append(current + 1).append("/")
				.append(mSumPage).append("页").toString();
	}
	
	private void initBrightnessStatus(){
		// Applies the saved brightness mode without toggling it.
		setBrightnessModel(false);
	}
	
	private void initSettingStatus(){
    	
    	// The page-info strip follows ShowPageMessageSwitch. The VolumeKeySwitch state is copied
    	// into ReaderConfig.isShowBattery, and the LeftHandModelSwitch state into
    	// ReaderConfig.isNightMode. Both are static fields shared by everything that reads
    	// ReaderConfig.
    	if(mComicSettingDialog.getSwitchIsOpen(ComicSettingDialog.SwitchType.ShowPageMessageSwitch)){
    		showPageMessageLayout();
    	}else{
    		dismissPageMessageLayout();
    	}
    	if(mComicSettingDialog.getSwitchIsOpen(ComicSettingDialog.SwitchType.VolumeKeySwitch)){
    		ReaderConfig.isShowBattery = true;
    	}else{
    		ReaderConfig.isShowBattery = false;
    	}
    	if(mComicSettingDialog.getSwitchIsOpen(ComicSettingDialog.SwitchType.LeftHandModelSwitch)){
    		ReaderConfig.isNightMode = true;
    	}else{
    		ReaderConfig.isNightMode = false;
    	}
    }
	
	/**
	 * Offline mode always gives "离线播放". Online with no available network gives "". Otherwise type
	 * 1 maps to WLAN, 2 to 4 map to 2G, 3G and 4G, and any other value to "其他".
	 */
	private String initConnectType(int viewMode){
		String connect ="";
		if(viewMode == OFFLINE_COMIC){
			connect = "离线播放";
			return connect; 
		}
		int netWorkType = NetworkUtils.getNetworkType();
		boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable();
		if (!isNetWorkAvailable) {
			return connect;
		}
		switch (netWorkType) {
		case 1:
			connect = "WLAN";
			break;
		case 2:
			connect = "2G";
			break;
		case 3:
			connect = "3G";
			break;
		case 4:
			connect = "4G";
			break;
		default:
			connect = "其他";
			break;
		
		}
		return connect;
	}
	/**
	 * The flag is set before ClockUpdateRunnable is submitted; handleDestroy sets it back to
	 * false.
	 */
	private void initTime(){
		mIsUpdateTime = true;
		ExecutorServiceHelp.normalEexecute(new ClockUpdateRunnable(this));
	}
	
	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
	 * as soon as it is registered.
	 */
	private void initBattery(){
		IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	    mComicPlayerActivity.registerReceiver(mBatteryBroadcastReceiver, intentFilter);
	}

	/**
	 * Missing channelId defaults to 2 and quality to 1. opusId, contentId and markValue may be
	 * null, and a null markValue makes startPlay use the normal path.
	 */
	private void initBundleData(Bundle bundle){
		mChannelId = bundle.getInt("channelId", 2);
        mOpusId = bundle.getString("opusId");
        mContentIdByStart = bundle.getString("contentId");
        mQualityByStart = bundle.getInt("quality", 1);
        mMarkValue = bundle.getString("markValue");
	}
	
	/**
	 * 
	 * 初始化漫画阅读器数据
	 * 
	 * @param opuId
	 *            漫画ID
	 * @param contentId
	 *            章节ID
	 * @param url
	 *            漫画地址
	 * @param current
	 *            选择观看的页码
	 */
	final void initComicPlayerData(String opuId,String contentId,String url,
			int current) {
		
		PrintLog.i("ComicPlayer", "初始化播放器数据");
		// The opus id goes into ReaderConfig.baseUrl and the content id into
		// ReaderConfig.userAgent. Both are static, and they are joined as rootDir + opus + content
		// + separator to form the page cache folder.
		ReaderConfig.baseUrl = opuId;
		ReaderConfig.userAgent = contentId;
		String saveDir = AppStorage.rootDir + ReaderConfig.baseUrl
				+ ReaderConfig.userAgent + File.separator;
		// The loader gets both reader views and this listener, so analysis, chapter-edge and touch
		// callbacks come back here. current is the 0-based start page.
		LoaderHolder.getInstance().load(url, saveDir, this, rollView, carView,
				current);
		PrintLog.i("ComicPlayer", "资源地址：" + url);
		PrintLog.i("ComicPlayer", "保存地址：" + saveDir);
		LoaderUtil.logInfo("资源地址=" + url);
		LoaderUtil.logInfo("保存的根目录=" + saveDir);
	}

	@Override
	protected void setListensers() {
		// The detector drives both reader views and is fed only through handleComicTouch.
		mDetector = new GestureDetector(mContext , new ComicGestureListener(carView, rollView));
		carView.setListener(this);
		rollView.setListener(this);
		// Registered here and removed in handleDestroy; changes arrive in onNetworkStatusChanged.
		NetworkUtils.addNetworkListener(this);
		mComicReloadLayout.setOnClickListener(new ComicReloadClickListener(this));
		mBackButton.setOnClickListener(new ComicSaveHistoryClickListener(this));
		mBookmarkImageView.setOnClickListener(new ComicCollectLogClickListener(this));
		mShareImageView.setOnClickListener(new ComicShareClickListener(this));
		mSettingImageView.setOnClickListener(new ComicSettingToggleClickListener(this));
		mPreviewSeekBar.setOnSeekBarChangeListener(new ComicPageSeekBarListener(this));
		mCollectImageView.setOnClickListener(new ComicCollectionClickListener(this));
		mPictureImageView.setOnClickListener(new ComicWatchModeClickListener(this));
		mScreenImageView.setOnClickListener(new ComicScreenStatusClickListener(this));
		mBrightnessImageView.setOnClickListener(new ComicBrightnessToggleClickListener(this));
		mCategoryImageView.setOnClickListener(new ComicCatalogueClickListener(this));
		mBrightnessbarCheckBoxLayout.setOnClickListener(new ComicBrightnessModeClickListener(this));
		mBrightnessbar.setOnSeekBarChangeListener(new ComicBrightnessSeekBarListener(this));
	}

	@Override
	public void response(int type, ResponseBean responseBean) {
		switch (type) {
		case PlayerActivityConstants.ACTION_ADD_BOOKMARK:
			handleBookMarkResponse(responseBean);
			break;
		case PlayerActivityConstants.ACTION_ADD_COLLECTION:
			handleCollectionResponse(responseBean);
			break;
		case PlayerActivityConstants.ACTION_ADD_BROWSING_HISTORY:
			// On exit, only a successful history save reports statistics and finishes the player.
			// A null or failed reply leaves the player open.
			if(responseBean != null && responseBean.isSuccess()){
				submitBaseStaticsticsOnlinePlay();
				iCallBack.viewAction(PlayerActivityConstants.ACTION_FINISH_PLAYER, null);
				PrintLog.i("ComicPlayer", "保存记录后退出");
			}
			break;
		case PlayerActivityConstants.ACTION_GET_USER_RECORD:
			handleGetUserRecord(responseBean);
			break;
		}
	}
	
	/*根据用户记录更新收藏状态*/
	private void handleGetUserRecord(ResponseBean responseBean) {
		// Success here means the isSuccess field equals 0. result is cast to
		// CartoonDetailInfoWithDirc, and any other type would throw ClassCastException.
		if(responseBean != null && responseBean.isSuccess == 0){
			CartoonDetailInfoWithDirc data = (CartoonDetailInfoWithDirc)responseBean.result;
			if(data != null){
				CartoonBaseInfo carInfo = data.baseInfo;
				if(carInfo != null){
					if(carInfo.isFavor()){
						mIsCollection = 1;
					}else{
						mIsCollection = 0;
					}
					setCollectionView(false);
				}
			}
			
		}
		
	}
	
	private void handleBookMarkResponse(ResponseBean responseBean){
		// Re-enables mCollectImageView on every reply, including a null one.
		mCollectImageView.setEnabled(true);
		if(responseBean != null){
			if (responseBean.isSuccess()) {
				ToastUtil.displayToast(responseBean.message);
				BaseJfBean baseJfBean = (BaseJfBean) responseBean.result;
				// On success, the result is read as a BaseJfBean and its hint is shown for 2000
				// ms.
				ShowTipViewHelp.showView(2000L, true, baseJfBean.jfHint);
			} else {
				ToastUtil.displayToast(responseBean.message);
			}
		}else{
			ToastUtil.displayToast(StringHelp
					.getResourcesString(R.string.toast_connection_fail));
		}
	}
	
	private void handleCollectionResponse(ResponseBean responseBean) {
		// Re-enables the collect button first, whatever the outcome.
		mCollectImageView.setEnabled(true);
		if (responseBean != null) {
			if (responseBean.isSuccess()) {
				// Flips mIsCollection and the icon. The collect statistic then reports 1 when a
				// reward bean came back and 0 when it did not.
				setCollectionView(true);
				ToastUtil.displayToast(responseBean.message);
				/*收藏后提示*/
				BaseJfBean baseJfBean = (BaseJfBean) responseBean.result;
				if(baseJfBean != null){
					ShowTipViewHelp.showView(2000L, true, baseJfBean.jfHint);
					/*收藏后统计*/
					BaseStaticstics.getInstance().contentCollectEvent(mContext, mOpusId, 1);
				}else{
					BaseStaticstics.getInstance().contentCollectEvent(mContext, mOpusId, 0);
				}
			} else {
				ToastUtil.displayToast(responseBean.message);
			}
		} else {
			ToastUtil.displayToast(StringHelp
					.getResourcesString(R.string.toast_connection_fail));
		}
	}
	
	@Override
	protected void setTitle() {

	}

	/**
	 * 
	 * 设置屏幕状态是竖屏还是横屏
	 * 
	 * @param isToggle
	 *            是否切换状态
	 */
	final void setScreenStatus(boolean isToggle) {
		// Preference true means portrait. Toggle example: saved true is stored as false and
		// landscape is applied. Without toggling, the saved value is applied unchanged.
		if (isToggle) {
			boolean state = SharedPreferencesHelp.getVerticalScreenStatus();
			SharedPreferencesHelp.setVerticalScreenStatus(!state);
			if (!state) {
				setVerticalScreen(mComicPlayerActivity, mComicBottomMenuLayout, mScreenImageView);
			} else {
				setHorizontalScreen(mComicPlayerActivity, mComicBottomMenuLayout, mScreenImageView);
			}
		} else {
			boolean state = SharedPreferencesHelp.getVerticalScreenStatus();
			if(state){
				setVerticalScreen(mComicPlayerActivity, mComicBottomMenuLayout, mScreenImageView);
			}else{
				setHorizontalScreen(mComicPlayerActivity, mComicBottomMenuLayout, mScreenImageView);
			}
		}
	}
	
	private void setVerticalScreen(ComicPlayerActivity comicPlayerActivity
			,LinearLayout layout, ImageView imageView){
		// Portrait stacks the bottom menu vertically and shows the switch-to-landscape icon;
		// setHorizontalScreen does the opposite.
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		comicPlayerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		imageView.setImageResource(R.drawable.comic_btn_horizontal_screen_selector);
	}
	private void setHorizontalScreen(ComicPlayerActivity comicPlayerActivity
			,LinearLayout layout, ImageView imageView){
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		comicPlayerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		imageView.setImageResource(R.drawable.comic_btn_vertical_screen_selector);
	}
	
	/**
	 * 
	 * 提供全局直接调用而不需要new dialog,主要是关闭dialog。这样能避免一部分dialog还没有被new，
	 * 导致调用isShowing()方法会报空指针
	 */
	final void dismissDialog(){
		try{
			// The catalogue dialog exists only after showCatalogueListDialog, so it may be null.
			// The settings dialog is created in initViews.
			if(mCustomCatalogueListDialog != null 
					&& mCustomCatalogueListDialog.isShowing()){
				mCustomCatalogueListDialog.dismiss();
			}
			mComicSettingDialog.dismiss();
			dismissBrightnessbarLayout();
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	final void showPageMessageLayout() {
		mComicPageMessageLayout.setVisibility(View.VISIBLE);
	}
	
	final void dismissPageMessageLayout() {
		mComicPageMessageLayout.setVisibility(View.GONE);
	}
	
	final void showBrightnessbarLayout() {
		// dismissDialog also hides the brightness bar, so the bar is made visible only after it
		// returns.
		dismissDialog();
		mComicBrightnessbarLayout.setVisibility(View.VISIBLE);
		mIsBrightnessShow = true;
	}
	
	final void dismissBrightnessbarLayout() {
		mComicBrightnessbarLayout.setVisibility(View.GONE);
		mIsBrightnessShow = false;
	}
	
	/**
	 * Preference true means automatic brightness. Toggling from manual checks the box and captures
	 * the current screen brightness. Toggling from automatic unchecks it and restores the saved
	 * manual value. The inverted preference is written after the change is applied.
	 */
	final void setBrightnessModel(boolean isToggle){
		boolean isAutomaticBrightness = SharedPreferencesHelp.getSystemBrightnessForComic();
		
		if(isToggle){
			if(!isAutomaticBrightness){
				mBrightnessbarImageView.setImageResource(R.drawable.comic_check_box_checked);
				setAutomaticBrightness();
			}else{
				mBrightnessbarImageView.setImageResource(R.drawable.comic_check_box_unchecked);
				setManuallyBrightness(SharedPreferencesHelp.getBrightnessValueForComic());
			}
			SharedPreferencesHelp.setSystemBrightnessForComic(!isAutomaticBrightness);
		}else{
			if(isAutomaticBrightness){
				mBrightnessbarImageView.setImageResource(R.drawable.comic_check_box_checked);
				setAutomaticBrightness();
			}else{
				mBrightnessbarImageView.setImageResource(R.drawable.comic_check_box_unchecked);
				setManuallyBrightness(SharedPreferencesHelp.getBrightnessValueForComic());
			}
		}
	}
	
	private void setAutomaticBrightness(){
		mBrightnessbar.setSelected(true);
		/*实际亮度值 ;最多255*/
		int actualBrightness = DeviceHelp.getScreenBrightness(mComicPlayerActivity);
		mBrightnessbar.setProsize(actualBrightness);
		mBrightnessbarPercentTextView.setText(ChangeBrightness2Percent(actualBrightness));
		/*保存当前的实际亮度，当选为手动调节时就拿这个值作为起始*/
		SharedPreferencesHelp.setBrightnessValueForComic(actualBrightness);
		DeviceHelp.setScreenBrightness(mComicPlayerActivity, actualBrightness);
		mBrightnessbar.setSelected(false);
	}
	/**
	 * 
	 * 手动调节屏幕亮度
	 * 
	 * @param brightness 亮度参数，最大值255
	 */
	final void setManuallyBrightness(int brightness){
		// Moves the bar, the percent label, the window brightness and the saved value together, so
		// they stay in step.
		mBrightnessbar.setProsize(brightness);
		mBrightnessbarPercentTextView.setText(ChangeBrightness2Percent(brightness));
		DeviceHelp.setScreenBrightness(mComicPlayerActivity, brightness);
		SharedPreferencesHelp.setBrightnessValueForComic(brightness);
	}
	/*将亮度值(0-255)转换为百分比*/
	private String ChangeBrightness2Percent(int brightnessValue){
		// Integer division truncates: 128 gives 12800 / 255 = 50%, 255 gives 100%, and 0 gives 0%.
		int percent = brightnessValue * 100 / 255;
		return new StringBuilder().append(percent).append("%").toString();
	}
	
	/**
	 * 
	 * 通过动画的方式控制菜单显示,设置顶部和底部菜单为显示状态
	 */
	private void showTopAndBottomMenu(){
		// Sets the flag and animates without checking it first. handleMenuPressed and
		// onTouchCenter check the flag before calling.
		mIsTopAndBottomShow = true;
		AnimationUtil.setViewAnimation(mContext,mComicTopMenuLayout
				, PlayerActivityConstants.ANIMATION_TOP_MEUN_IN);
		AnimationUtil.setViewAnimation(mContext,mComicBottomMenuLayout
				,PlayerActivityConstants.ANIMATION_BOTTOM_MEUN_IN);
	}
	/**
	 * 
	 * 通过动画的方式控制菜单隐藏,设置顶部和底部菜单为隐藏状态
	 */
	private void hideTopAndBottomMenu(){
		// Does nothing when the menus are already hidden, so analySuccess and the back and touch
		// handlers can call it freely.
		if(mIsTopAndBottomShow){
			mIsTopAndBottomShow = false;
			AnimationUtil.setViewAnimation(mContext,mComicTopMenuLayout
					, PlayerActivityConstants.ANIMATION_TOP_MEUN_OUT);
			AnimationUtil.setViewAnimation(mContext,mComicBottomMenuLayout
					, PlayerActivityConstants.ANIMATION_BOTTOM_MEUN_OUT);
		}
	}
	
	/**
	 * 
	 * 设置观看模式
	 * 
	 * @param isToggle
	 *            是否切换模式
	 */
	protected void setWathcModel(boolean isToggle) {
		// Preference true means picture mode with CartoonView, false means scroll mode with
		// CartoonRollView. In both branches mCurrent is pushed into the view before it is shown,
		// so the page is kept. The button shows the icon of the other mode.
		if (isToggle) {
			boolean state = SharedPreferencesHelp.getPictureModelStatus();
			SharedPreferencesHelp.setPictureModelStatus(!state);
			if (!state) {
				rollView.setVisibility(View.GONE);
				carView.setCurrentPage(mCurrent);
				carView.setVisibility(View.VISIBLE);
				mPictureImageView.setImageResource(R.drawable.comic_btn_roll_selector);
			} else {
				carView.setVisibility(View.GONE);
				rollView.showPage(mCurrent);
				rollView.setVisibility(View.VISIBLE);
				mPictureImageView.setImageResource(R.drawable.comic_btn_picture_selector);
			}
		} else {
			boolean state = SharedPreferencesHelp.getPictureModelStatus();
			if (state) {
				rollView.setVisibility(View.GONE);
				carView.setCurrentPage(mCurrent);
				carView.setVisibility(View.VISIBLE);
				mPictureImageView.setImageResource(R.drawable.comic_btn_roll_selector);
			} else {
				carView.setVisibility(View.GONE);
				rollView.showPage(mCurrent);
				rollView.setVisibility(View.VISIBLE);
				mPictureImageView.setImageResource(R.drawable.comic_btn_picture_selector);
			}
		}
	}
	
	/**
	 * 写入漫画阅读记录
	 */
	final void saveBrowsingHistory(){
		
		// After a successful analysis, exit waits for the history reply in response(). The page is
		// sent 1-based (index 4 becomes "5"), along with the total, the view mode (1 online, 0
		// offline) and the quality. Without an analysis, it reports statistics and finishes at
		// once.
		if(mIsAnalySuccess){
			String[] params = new String[]{mChannelId+"", mOpusId, 
					mCurrentWatchOpusInfo.contentId, (mCurrent+1)+"", 
					mSumPage+"", mViewMode+"", mCurrentWatchOpusInfo.quality+""};
			iCallBack.viewAction(PlayerActivityConstants.ACTION_ADD_BROWSING_HISTORY, params);
		}else{
			submitBaseStaticsticsOnlinePlay();
			iCallBack.viewAction(PlayerActivityConstants.ACTION_FINISH_PLAYER, null);
			PrintLog.i("ComicPlayer", "直接退出");
		}
	}
	
	private void setLimitPage(){
		/*未鉴权且总页数超过10时，按当前位置限制可阅读的页面*/
		if(!mIsAuthSuccess && mSumPage > 10){
			if(mCurrent >= mSumPage-PAGE_LIMIT ){
				mIsLimitPage = true;
				int endPage = mSumPage-PAGE_LIMIT;
				LoaderHolder.getInstance().setPageLimit(mSumPage);
				PrintLog.i("ComicPlayer", "当前页"+mCurrent+" ; 范围："
						+ (endPage + 1));
			}else if(mCurrent <= PAGE_LIMIT){
				mIsLimitPage = true;
				LoaderHolder.getInstance().setPageLimit(0);
				PrintLog.i("ComicPlayer", "当前页"+mCurrent+" ; 范围："
						+ PAGE_LIMIT);
			}
		}
	}
	final void cancelLimitPage(){
		//重新鉴权成功时，取消限制
		if(mIsLimitPage && mIsAuthSuccess){
			// Acts only when this view set a limit and authentication has since succeeded, so
			// repeated calls do nothing.
			LoaderHolder.getInstance().clearPageLimit();
			mIsLimitPage = false;
			PrintLog.i("ComicPlayer", "取消限制");
		}
	}
	
	
	/**
	 * 按返回键调用,触屏的返回键也会调用
	 */
	@Override
	public boolean handleBackPressed() {
		// Back closes the innermost open layer first: brightness bar, then settings dialog, then
		// menus. Only when nothing is open does it save history and exit. The event is always
		// consumed.
		if (mIsBrightnessShow) {
			dismissBrightnessbarLayout();
		} else if (mComicSettingDialog.isShowing()) {
			mComicSettingDialog.dismiss();
		} else if(mIsTopAndBottomShow){
			hideTopAndBottomMenu();
		} else {
			saveBrowsingHistory();
		}
		return true;
	}

	@Override
	public boolean handleMenuPressed() {
		
		if (mIsTopAndBottomShow) {
			hideTopAndBottomMenu();
		} else {
			showTopAndBottomMenu();
		}
		return super.handleMenuPressed();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Keys that BaseView does not consume go to the page view, even in scroll mode. When
		// BaseView consumes a key, this method returns false.
		if (!super.dispatchKeyEvent(event)) {
			return carView.handleKeyEvent(event);
		} else {
			return false;
		}
	}

	/**
	 * 处理屏幕点击事件。载入上一章或下一章时不能获取滑动等操作
	 */
	public boolean handleTouchScreen(MotionEvent ev) {
		// Returns false only when the touch reached the reader. Otherwise it closes the topmost
		// open layer and consumes the touch. While a chapter loads, every touch is consumed.
		if(!mIsLoadingPrevContent && !mIsLoadingNextContent){
			if (mIsBrightnessShow) {
				dismissBrightnessbarLayout();
			} else if (mComicSettingDialog.isShowing()) {
				mComicSettingDialog.dismiss();
			} else if (mIsTopAndBottomShow) {
				hideTopAndBottomMenu();
			} else {
				handleComicTouch(ev);
				return false;
			}
			return true;
		}
		return true;
	}
	
	/*			  			电池广播接收器							*/
	private BroadcastReceiver mBatteryBroadcastReceiver = new ComicBatteryReceiver(this);
	
	/**
	 * 
	 * 对触摸屏的各种事件进行监听,包括长按，滑动等事件处理
	 */
	
	private void handleComicTouch(MotionEvent event) {
		mDetector.onTouchEvent(event);
		// ACTION_UP goes only to the visible reader view, after the gesture detector has seen the
		// event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(carView.getVisibility() == View.VISIBLE){
				carView.onTouchUp();
			}
			if(rollView.getVisibility() == View.VISIBLE){
				rollView.onTouchUp();
			}
		}
	}
	
	/**
	 * PlayerMessageHandler handles the posts made here: ANALY_SUCCESS, UPDATE_PAGE and
	 * SHOW_RELOAD.
	 */
	Handler viewHandle = new PlayerMessageHandler(this);
	/**
	 * 
	 * 漫画阅读器分析回调，加载成功回调函数。
	 * 
	 * @param sumPage 总页码
	 */
	@Override
	public void onAnalySuccess(int sumPage) {
		// sumPage is boxed into msg.obj, which matches the Integer parameter of analySuccess.
		sendHandleMessage(viewHandle, PlayerActivityConstants.ANALY_SUCCESS, sumPage);
	}
	
	/**
	 * obj carries the payload: the page count for ANALY_SUCCESS, the page index for UPDATE_PAGE,
	 * and null for SHOW_RELOAD.
	 */
	final void sendHandleMessage(Handler handler, int what, Object obj){
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * Failure path. It clears the loading and chapter-switch flags so touches work again, closes
	 * the progress dialog and other overlays, and shows the reload layout.
	 */
	final void handleReload() {
		ProgressDialogHelp.dismissProgressDialog();
		mIsLoading = false;
		mIsAnalySuccess = false;
		mIsLoadingPrevContent = false;
		mIsLoadingNextContent = false;
		dismissDialog();
		dismissLoadingLayout();
		showLoadingFailLayout();
	}
	
	/**
	 * Runs on the handler thread after onAnalySuccess posts ANALY_SUCCESS. The order matters:
	 * mSumPage must be set before initPreviewSeekBar (max = sumPage - 1) and before setLimitPage
	 * reads it.
	 */
	final void analySuccess(Integer sumPage) {
		// Once cleared, any later startPlay with mMarkValue takes the normal path instead of the
		// bookmark path.
		mMarkValue = "";
		mIsLoading = false;
		mIsAnalySuccess = true;
		mSumPage = sumPage;
		/*更新一次ui*/
		if(mIsLoadingPrevContent){
			// Going back a chapter opens it on its last page; 18 pages gives index 17.
			mCurrent = sumPage-1;
		}
		sendHandleMessage(viewHandle, PlayerActivityConstants.UPDATE_PAGE, mCurrent);
		/*初始化播放器状态*/
		initPlayerStatus();
		/*初始化当前页面状态*/
		initData();
		/*初始化拖动条信息*/
		initPreviewSeekBar();
		/*不支持当前模式时切换到图片模式*/
		if(!ReaderConfig.useAltKey 
				&& !SharedPreferencesHelp.getPictureModelStatus()){
			// When ReaderConfig.useAltKey is false and scroll mode is saved, this toggles to
			// picture mode and saves that choice.
			setWathcModel(true);
			ToastUtil.displayToast(R.string.comic_toast_only_picture);
		}
		dismissDialog();
		hideTopAndBottomMenu();
		dismissLoadingLayout();
		// Runs after mSumPage and mCurrent are final for this chapter, since the limit depends on
		// both.
		setLimitPage();
		if(mIsLoadingPrevContent || mIsLoadingNextContent){
			mIsLoadingPrevContent = false;
			mIsLoadingNextContent = false;
			ProgressDialogHelp.dismissProgressDialog();
		}
		PrintLog.i("ComicPlayer", "解析成功，"
				+ "current：" + mCurrent + " ; 总页数："+mSumPage);
	}
	
	/**
	 * 
	 * 初始化每页之间不同的数据。
	 */
	private void initData(){
		/*连接状态*/
		mMessageConnect.setText(initConnectType(mViewMode));
		/*集数标题标题*/
		mMessageEpisode.setText(mCurrentWatchOpusInfo.contentName);
		/*顶部栏全标题*/
		mBackButton.setText(String.format("%s %s", mCurrentWatchOpusInfo.opusName, mCurrentWatchOpusInfo.contentName));
	}
	
	/**
	 * 
	 * 上一章回调
	 */
	@Override
	public void onUpChapter() {
		PrintLog.i("ComicPlayer", "上一章");
		LoaderUtil.logInfo("comicstatelistener----onUpChapter()"
				+ Thread.currentThread().getName().toString());
		// While a limit is active, a position in the last five pages only shows the loading tip.
		// With 30 pages that is index 25 or later.
		if(mIsLimitPage 
				&& mCurrent >= (mSumPage-PAGE_LIMIT)){
			ToastUtil.displayToast(R.string.txt_loading_tips);
		}else{
			// Online chapters check the network before switching; offline ones switch directly.
			if(mViewMode == ONLINE_COMIC){
            	if(!NetworkUtils.isNetworkAvailable()){
            		ToastUtil.displayToast("网络还没连接呢，请检查网络~");
            	}else{
            		preChapter(mCurrentWatchOpusInfo.contentId);
            	}
			}else{
				preChapter(mCurrentWatchOpusInfo.contentId);
			}
		}
	}
	/**
	 * Reports statistics for the chapter being left. It then sets mIsLoadingPrevContent so that
	 * analySuccess opens the new chapter on its last page, and asks PlayHelper for the chapter
	 * before contentId.
	 */
	public void preChapter(String contentId){
		submitBaseStaticsticsOnlinePlay();
		mIsLoadingPrevContent = true;
		ProgressDialogHelp.showProgressDialogWithCustomStringAndIsCancel(
				mContext, getResources().getString(R.string.txt_loading_tips),
				true);
		PlayHelper.getInstance().startPlayPrev(mChannelId, mOpusId, contentId,
                false);
	}
	
	/**
	 * 
	 * 下一章回调
	 */
	@Override
	public void onDownChapter() {
		
		PrintLog.i("ComicPlayer", "下一章");
		LoaderUtil.logInfo("comicstatelistener----onDownChapter()"
				+ Thread.currentThread().getName().toString());
		// Mirror of onUpChapter: with a limit active, index 5 or lower only shows the loading tip.
		if(mIsLimitPage 
				&& mCurrent <= PAGE_LIMIT ){
			ToastUtil.displayToast(R.string.txt_loading_tips);
		} else {
			if(mViewMode == ONLINE_COMIC){
				if(!NetworkUtils.isNetworkAvailable()){
					ToastUtil.displayToast("网络还没连接呢，请检查网络~");
				}else{
					nextChapter(mCurrentWatchOpusInfo.contentId);
				}
			}else{
				nextChapter(mCurrentWatchOpusInfo.contentId);
			}
		}
	} 
	/**
	 * Reports the chapter being left, marks a next-chapter load so touches are blocked until
	 * analysis, and asks PlayHelper for the chapter after contentId.
	 */
	public void nextChapter(String contentId) {
		submitBaseStaticsticsOnlinePlay();
		mIsLoadingNextContent = true;
		ProgressDialogHelp.showProgressDialogWithCustomStringAndIsCancel(
				mContext, getResources().getString(R.string.txt_loading_tips),
				true);
		PlayHelper.getInstance().startPlayNext(mChannelId, mOpusId,
				contentId, false);
	}
	/*由章节点击而来*/
	final void catalogueChapter(String contentId){
		// A catalogue jump reuses the next-chapter flag, so the new chapter opens at the page from
		// handleOnPlay rather than its last page. Quality is carried over from the current
		// chapter.
		submitBaseStaticsticsOnlinePlay();
		mIsLoadingNextContent = true;
		resetFlagAndShowProgressDialog();
		startPlay(mChannelId, mOpusId, contentId, mCurrentWatchOpusInfo.quality, "");
	}
	
	/**
	 * 
	 * 点击屏幕中心时切换菜单显示
	 */
	@Override
	public void onTouchCenter() {
		PrintLog.i("ComicPlayer", "点击屏幕中心");
		LoaderUtil.logInfo("comicstatelistener----onTouchCenter()"
				+ Thread.currentThread().getName().toString());
		// Same menu toggle as handleMenuPressed, triggered by a tap in the reader's center area.
		if (mIsTopAndBottomShow) {
			hideTopAndBottomMenu();
		} else {
			showTopAndBottomMenu();
		}
	}
	
	/**
	 * 
	 * 屏幕滑动回调函数
	 * 
	 * @param rollID
	 *            回调类型
	 * @param current
	 *            滑动当前页
	 */
	@Override
	public void queryData(int rollID, int current) {

		PrintLog.d("ComicPlayer", "ID：" + rollID + " ; page：" + (current+1));
		// 1101 updates the page from a scroll, 1102 reports no network, and 1103 posts message
		// SHOW_RELOAD. The page update runs on the handler thread through UPDATE_PAGE.
		if (rollID == 1101) {
			// mCurrent is updated before the message is posted, so saveBrowsingHistory and the
			// statistics read the new page even before the UI refreshes.
			mCurrent = current;
			sendHandleMessage(viewHandle, PlayerActivityConstants.UPDATE_PAGE, current);
		}
		if(rollID == 1102){
			ToastUtil.displayToast("网络还没连接呢，请检查网络~");
		}
		if(rollID == 1103){
			sendHandleMessage(viewHandle, PlayerActivityConstants.SHOW_RELOAD, null);
		}
	}
	
	
	/**
	 * 网络状态变化时更新连接状态显示
	 */
	@Override
	public void onNetworkStatusChanged(boolean networkAvailable, NetInfo info) {
		// Offline always shows "离线播放". Online shows the current type, or clears the label when the
		// network drops.
		if (mViewMode == OFFLINE_COMIC) {
			mMessageConnect.setText("离线播放");
		} else {
			
			if (networkAvailable) {
				mMessageConnect.setText(initConnectType(mViewMode));
			} else {
				mMessageConnect.setText("");
			}
		}
	}
	
	
	
	
	/*										Dialog 监听										*/
	/**章节目录点击*/
	private CustomCatalogueListDialog.OnItemClickCallbackListener mOnItemClickCallbackListener = new ComicCatalogueItemClickListener(this);
	/**设置点击*/
	private ComicSettingDialog.OnComicSettingCallbackListener mOnComicSettingCallbackListener =new ComicSettingSwitchListener(this);
	/**退出确认*/
	PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener mOnPluginExitDialogCallbackListener = new PluginExitDialogListener(this);
	/**离线退出*/
	PluginOfflineExitDialog.OnOfflineExitListener mOnOfflineExitListener = new OfflineExitListener(this);
	
	/**
	 * 
	 * 添加收藏
	 */
	final void addCollection(){
		// addCollection sends "0" and deleteCollection sends "1" as the third parameter. Both use
		// ACTION_ADD_COLLECTION, so replies reach handleCollectionResponse.
		String[] params = new String[] { 
				mChannelId +"", mOpusId ,"0" };
		iCallBack.viewAction(PlayerActivityConstants.ACTION_ADD_COLLECTION, ViewActionParam.getInstance(params, false));
	}
	
	final void deleteCollection(){
		String[] params = new String[] { 
				mChannelId +"", mOpusId ,"1" };
		iCallBack.viewAction(PlayerActivityConstants.ACTION_ADD_COLLECTION, ViewActionParam.getInstance(params, false));
	}
	
	private void setOfflineView(){
		// Offline mode hides collect, bookmark, catalogue and share; online mode shows them again.
		if(mViewMode == OFFLINE_COMIC){
			mCollectImageView.setVisibility(View.GONE);
			mBookmarkImageView.setVisibility(View.GONE);
			mCategoryImageView.setVisibility(View.GONE);
			mShareImageView.setVisibility(View.GONE);
		}else{
			mCollectImageView.setVisibility(View.VISIBLE);
			mBookmarkImageView.setVisibility(View.VISIBLE);
			mCategoryImageView.setVisibility(View.VISIBLE);
			mShareImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * With false, the icon just mirrors mIsCollection. With true, the state flips first: 0 becomes
	 * 1 and shows the collected icon, and 1 becomes 0 and shows the uncollected icon.
	 */
	private void setCollectionView(boolean bNeedReverse) {
		if (bNeedReverse) {
			if (mIsCollection == 0) {
				// add Favourite
				mIsCollection = 1;
			} else {
				// remove Favourite
				mIsCollection = 0;
				mCollectImageView.setImageResource(R.drawable.comic_collect);
				return;
			}
		} else {
			if (mIsCollection == 0) {
				mCollectImageView.setImageResource(R.drawable.comic_collect);
				return;
			}
		}
		mCollectImageView.setImageResource(R.drawable.comic_collected);
		
	}
	
	/**
	 * 
	 * 显示章节目录
	 */
	final void showCatalogueListDialog(){
		// A new dialog is built on every call with the current chapter id, replacing the reference
		// that dismissDialog checks.
		mCustomCatalogueListDialog = new CustomCatalogueListDialog(mContext, mChannelId, mOpusId, 
				mCurrentWatchOpusInfo.contentId);
		mCustomCatalogueListDialog.setOnItemClickCallbackListener(mOnItemClickCallbackListener);
		mCustomCatalogueListDialog.show();
	}
	
	final void showShareDialog(){
		
		// The result listener is attached after ShowShareDialog returns, and share results go to
		// ShareResultListener.
		ShareUtils shareUtils = new ShareUtils(mContext);
		shareUtils.ShowShareDialog(mCurrentWatchOpusInfo.shareText,
						mCurrentWatchOpusInfo.opusUrl,
						mCurrentWatchOpusInfo.opusWapUrl);
		shareUtils.setOnShareResultListener(new ShareResultListener(this));
	}
	
	
	/**
	 * 
	 * 记录在线播放的响应时间，用于统计上报
	 */
	final void setBaseStaticsticsResponseTime(){
		// Skipped while mIsReload is true, so a response time is recorded only for a normal start.
		if(!mIsReload){
			BaseStaticstics.getInstance().setResponseTimeForOnlinePlay(
					mCurrentWatchOpusInfo.channelId + "", mCurrentWatchOpusInfo.opusId,
					mCurrentWatchOpusInfo.contentId);
		}
	}
	
	/**
	 * 
	 * 结束一次播放的时候调用
	 */
	private void submitBaseStaticsticsOnlinePlay() {
		// Reports only after a successful analysis, using the 1-based page and the total. It is
		// called before each chapter switch and on exit.
		if(mIsAnalySuccess){
			BaseStaticstics.getInstance().onlinePlayEvent(mContext, 
					mCurrentWatchOpusInfo.channelId + "", 
					mCurrentWatchOpusInfo.opusId, 
					mCurrentWatchOpusInfo.contentId, 
					(mCurrent+1) + "", 
					mSumPage + "", 
					mCurrentWatchOpusInfo.isOnline);
		}
	}
	
	/**
	 * 
	 * 设置页码控件是否可用
	 * 
	 * @param enabled 是否可用
	 */
	final void setPreviewSeekBarEnabled(boolean enabled){
		// Sets both the enabled state and touch handling, so the bar neither accepts taps nor
		// looks active.
		mPreviewSeekBar.setEnabled(enabled);
		mPreviewSeekBar.setTouchEnabled(enabled);
	}
	
	/**
	 * 
	 * 漫画离线转在线的回调接口
	 */
	private PluginOfflineToOnlineDialog$OnOfflineToOnlineListener mOnOfflineToOnlineListener = new OfflineToOnlineListener(this);
	/**
	 * Returns true only when a prev or next request leaves an offline chapter for an online one.
	 * In that case it shows a confirmation dialog carrying the request, and
	 * OfflineToOnlineListener handles the answer. Every other case returns false without a dialog.
	 */
	final boolean isOfflineToOnline(PlayHelper$PlayRequest request,
			WatchOpusInfo watchOpusInfo) {
		boolean isOfflineToOnline = true;

		if (request.isPlayNext() || request.isPlayPrev()) {
			int viewMode = watchOpusInfo.isOnline ? ONLINE_COMIC
					: OFFLINE_COMIC;
			if (mViewMode == OFFLINE_COMIC && mViewMode != viewMode) {
				String text;
				if (request.isPlayNext()) {
					text = StringHelp
							.getResourcesString(R.string.comic_offline_to_online_next_dialog_tip);
				} else {
					text = StringHelp
							.getResourcesString(R.string.comic_offline_to_online_pre_dialog_tip);
				}

				String rightString = StringHelp
						.getResourcesString(R.string.cartoon_cancel_button);

				PluginOfflineToOnlineDialog offlineToOnline = new PluginOfflineToOnlineDialog(
						mContext, watchOpusInfo, request, text, rightString);
				offlineToOnline.setOnOfflineToOnlineListener(mOnOfflineToOnlineListener);
				offlineToOnline.show();
				return isOfflineToOnline;
			}
		}
		return false;
	}
	
}
