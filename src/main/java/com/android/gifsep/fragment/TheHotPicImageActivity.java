/*
 * Shows one place's images, either as tabbed category pagers or as a three-column list. onCreate
 * reads placeId, title and action from the Intent, derives grid and banner sizes from the screen,
 * wires the ListView and two ViewPager/TabPageIndicator pairs, and starts PrepareDataTask.
 * loadPlaceData fills the banner, description and category fields and sets hasBanner, hasDescript
 * and pageMode. fetchPage stores one page of images in pendingItems. refreshViews reads all of
 * that, so it must run after those loaders, and it picks which ViewFlipper child is shown.
 */
package com.android.gifsep.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.MMSEditorActivityLong;
import com.android.gifsep.api.ServerApi;
import com.android.gifsep.data.CategoryDetail;
import com.android.gifsep.data.ImageInfo;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.jingpin.ImageItem;
import com.android.gifsep.jingpin.ImageViewTarget;
import com.android.gifsep.jingpin.ListPartitioner;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 根据viewPager实现
 *
 */
public class TheHotPicImageActivity extends FragmentActivity implements OnPageChangeListener {
	
	/**
	 * loadPlaceData switches this to 0 when the category list comes back empty; refreshViews
	 * branches on it.
	 */
	int pageMode = 1; // 1:主页模式, 0:固定列表
	/**
	 * fetchPage advances this and rolls it back when a fetch fails.
	 */
	int pageNo = 1;
	/**
	 * Drops to 0 once a page returns fewer than pageSize items.
	 */
	int hasMore = 1;
	int pageSize = 12;
	/**
	 * Static, so it is shared by every instance. It is set by refreshViews to the screen height
	 * left after the title, indicator and back bar, and onPageSelected restores it when the
	 * selected fragment has no items.
	 */
	public static int pagerHeight = 0;
	int currentPage = 0;
	int delayMs = 2000;
	ProgressDialog progressDialog = null;
	LinearLayout footerView;
	ViewFlipper flipper;
	LinearLayout titleLayout;
	LinearLayout titleImageLayout;
	ListView listView;
	HotPicListAdapter hotAdapter;
	List<ImageItem> loadedItems;
	List<SavedItemInfo> tabItems;
	/**
	 * Holds the latest fetched page until refreshViews appends it to loadedItems; it is nulled
	 * afterwards so the same page is never appended twice.
	 */
	List<ImageItem> pendingItems;
	ListPartitioner<ImageItem> itemGrouper;
	int screenWidth;
	int screenHeight;
	
	ImageView loadImage;
	TextView loadText;
	LinearLayout loadLayout;
	
	LoadingStateView loadingHelper;
	ViewPager pager;
	TheFragmentPagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;
	/**
	 * Looked up by the decimal string of the page position, e.g. "2".
	 */
	Map<String, TheFragment> fragments;
	ViewPager noTitlePager;
	NoTitlePagerAdapter noTitleAdapter;
	TabPageIndicator noTitleIndicator;
	Map<String, NoTitleFragment> noTitleFragments;
	RelativeLayout titleBackLayout;
	View titleLine;
	View titleImageLine;
	
	TextView titleText;
	ImageView bannerImage;
	Button titleButton;
	int gridMarginPx;
	int columnWidth;
	int cellHeight;
	int cellWidth;
	int thumbHeight;
	int bannerWidth;
	int bannerHeight;
	ServerApi dataLoader;
	PopupWindow listPopup;
	ScrollView scrollView;
	String bannerUrl;
	
	String categoryId;
	String placeAccessUrl;
	String placeDescript;
	String recommendBanner;
	String recommendDescript;
	String subjectState;
	String textContent;
	String placeId;
	List<CategoryDetail> placeList;
	
	public ShareResultHandler refreshHandler;

	PopupWindow loadingPopup;
	
	/**
	 * Pushes loaded data into the views on one of three paths. With tabs and a banner or
	 * description it shows flipper child 0. With tabs but neither, it shows child 2. With the
	 * plain list it shows child 1. It then recomputes bannerUrl.
	 */
	public final void refreshViews() {
		if (this.pageMode == 1) { // main page
			if (placeList != null) {
				List<SavedItemInfo> tList = new ArrayList<SavedItemInfo>();
				for (int i = 0; i < placeList.size(); i++) {
					tList.add(new SavedItemInfo(placeList.get(i).getId(), placeList.get(i).getName()));
				}
				// Each category becomes a tab entry of id and name, appended to the list both
				// pager adapters were built with.
				tabItems.addAll(tList);
			}
			pagerAdapter.setItems(tabItems);
			tabIndicator.notifyDataSetChanged();
			noTitleAdapter.setItems(tabItems);
			noTitleIndicator.notifyDataSetChanged();
			if ( (!this.hasBanner) && (!this.hasDescript) ) {
				titleLayout.setVisibility(View.GONE);
				flipper.setDisplayedChild(2);
			} else {
				// The banner is only built while the layout is empty, so repeated refreshes
				// neither stack a second banner nor remeasure the pager.
				if (this.titleImageLayout.getChildCount() == 0) {
					bannerImage = createBannerImage();
					titleImageLayout.addView(bannerImage);
					if (this.hasBanner) {
						String bannerUrl = ImageUrls.buildUrl(recommendBanner);
						bannerImage.setImageResource(R.drawable.sdk_banner_defaul_bg);
						ImageLoader.getInstance().displayImage(bannerUrl, new ImageViewTarget(bannerImage, new com.nostra13.universalimageloader.core.assist.ImageSize(bannerWidth,
								bannerHeight)), SDKCMActivity.getBannerOptions());
					} else {
						titleImageLayout.setVisibility(View.GONE);
						titleImageLine.setVisibility(View.GONE);
					}
					if (!this.hasDescript) {
						titleText.setVisibility(View.GONE);
						titleLine.setVisibility(View.GONE);
						titleButton.setVisibility(View.GONE);
					} else {
						titleText.setText(recommendDescript);
					}
					// measure(0, 0) passes an unspecified spec, giving each view's natural height
					// before layout. For example, a 1920 px screen with a 500 px title, 120 px
					// indicator and 150 px back bar leaves a 1150 px pager.
					this.titleLayout.measure(0, 0);
					int a = this.titleLayout.getMeasuredHeight();
					this.tabIndicator.measure(0, 0);
					int b = this.tabIndicator.getMeasuredHeight();
					this.titleBackLayout.measure(0, 0);
					int c = this.titleBackLayout.getMeasuredHeight();
					pagerHeight = this.screenHeight - a - b - c;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.pager.getLayoutParams();
					params.height = pagerHeight;
					this.pager.setLayoutParams(params);
				}
				flipper.setDisplayedChild(0);
			}
		} else { // fixed list page
			if (pendingItems != null) {
				loadedItems.addAll(pendingItems);
				// The whole accumulated list is regrouped into rows of three items each, not just
				// the new page.
				hotAdapter.setItems(itemGrouper.partition(loadedItems, 3)); // 3 columns
				pendingItems = null;
			}
			flipper.setDisplayedChild(1);
		}
		// bannerUrl is set only when both the access URL and the banner are non-null, not the
		// literal text "null", and not blank; otherwise it is cleared.
		if ( (placeAccessUrl != null) && (!"null".equalsIgnoreCase(placeAccessUrl)) && (!TextUtils.isEmpty(placeAccessUrl.trim())) ) {
			if ( (recommendBanner != null) && (!"null".equalsIgnoreCase(recommendBanner)) && (!TextUtils.isEmpty(recommendBanner.trim())) ) {
				bannerUrl = ImageUrls.buildUrl(recommendBanner);
			} else {
				bannerUrl = null;
			}
		} else {
			bannerUrl = null;
		}
	}

	boolean hasBanner = false;
	boolean hasDescript = false;
	
	
	/**
	 * Builds the editor's MessageItem from an image item. Each numeric field is copied only when
	 * its text is all digits, so "123" becomes 123 while "12a" leaves the ImageInfo default. If a
	 * value is null, or is a digit string too large for an int, the exception is caught and the
	 * partly built item is returned with its image still unassigned.
	 */
	public static MessageItem toMmsItem(ImageItem imageItem) {
		final Pattern NUMBER_PATTERN = Pattern
				.compile("^[0-9]+$");
		MessageItem temp = new MessageItem();
		try {
			ImageInfo item = new ImageInfo();
			if ( NUMBER_PATTERN.matcher(imageItem.getId())
					.matches() ) {
				item.setImageId(Integer.parseInt(imageItem.getId()));
			}
			if ( NUMBER_PATTERN.matcher(imageItem
					.getMojiImgId()).matches() ) {
				item.setImageMojiImgId(Integer
						.parseInt(imageItem.getMojiImgId()));
			}
			if ( NUMBER_PATTERN.matcher(imageItem
					.getOldImgId()).matches() ) {
				item.setImageOldImgId(Integer.parseInt(imageItem
						.getOldImgId()));
			}
			if ( NUMBER_PATTERN.matcher(imageItem.getSort())
					.matches() ) {
				item.setImageSort(Integer.parseInt(imageItem.getSort()));
			}
			if ( NUMBER_PATTERN.matcher(imageItem
					.getStatus()).matches() ) {
				item.setImageStatus(Integer.parseInt(imageItem
						.getStatus()));
			}
			if ( NUMBER_PATTERN.matcher(imageItem.getType())
					.matches() ) {
				item.setImageType(Integer.parseInt(imageItem.getType()));
			}
			item.setImageCreateTime(imageItem.getCreateTime());
			item.setImageModifyTime(imageItem.getModifyTime());
			temp.image = item;
			// Type 2 marks the item as a finished piece; every other type clears the flag.
			if (item.getImageType() == 2) {
				temp.isChengpin = true;
			} else {
				temp.isChengpin = false;
			}
			temp.textProperty = imageItem.getProperty();
			temp.sendFromLocalPic = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	int selectedIndex = -1;
	Object lock = new Object();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotpicture_activity_fragment_main);
		Intent intent = getIntent();
		this.placeId = intent.getStringExtra("placeId");
		this.title = intent.getStringExtra("title");
		this.action = intent.getIntExtra("action", 0);
		this.dataLoader = new ServerApi();
		this.itemGrouper = new ListPartitioner<ImageItem>();
		this.refreshHandler = new ShareResultHandler(this);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
		// Example at 1080 px wide and density 3: the margin is 126 px and each column is 318 px,
		// so a cell is 398 px tall. The cell width is capped at 150, giving a thumbnail 188 tall.
		// The banner caps at 240 wide and 75 tall.
		this.gridMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, this.getResources().getDisplayMetrics());
		this.columnWidth = (this.screenWidth - this.gridMarginPx) / 3;
		this.cellHeight = this.columnWidth * 188 / 150;
		this.cellWidth = this.columnWidth;
		if (this.cellWidth > 150) {
			this.cellWidth = 150;
		}
		this.thumbHeight = this.cellWidth * 188 / 150;
		
		this.bannerWidth = this.screenWidth;
		if (this.bannerWidth > 240) {
			this.bannerWidth = 240;
		}
		this.bannerHeight = this.bannerWidth * 75 / 240;
		this.listView = (ListView) findViewById(R.id.listView);
		this.scrollView = (ScrollView)findViewById(R.id.scrollView);
		this.scrollView.setOnTouchListener(new ScrollLoadTouchListener(this));
		this.hotAdapter = new HotPicListAdapter(this, this);
		this.loadedItems = new ArrayList<ImageItem>();
		this.footerView=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.sdk_cm_foot_loading, null);
		// The footer is added before setAdapter, as older ListView versions require, and is
		// non-selectable.
		this.listView.addFooterView(footerView, null, false);
		this.listView.setAdapter(hotAdapter);
		this.titleLayout = (LinearLayout)findViewById(R.id.hasTitleLayout);
		this.titleImageLayout = (LinearLayout)findViewById(R.id.hasTitleImageLayout);
		
		this.titleText = (TextView)findViewById(R.id.hasTitleText);
		this.titleLine = (View)findViewById(R.id.hasTitleLine);
		this.titleImageLine = (View)findViewById(R.id.hasTitleImageLine);
		this.titleButton = (Button)findViewById(R.id.hasTitleButton);
		this.titleButton.setOnClickListener(new TitlePopupClickListener(this));
		this.listView.setDivider(null);
		this.footerView.setVisibility(View.GONE);
		// Image loading pauses only during flings, not ordinary scrolls, and scroll events are
		// forwarded to the load-more listener.
		this.listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true, new LoadMoreScrollListener(this)));
		this.listView.setOnItemClickListener(new HotPicItemClickIgnorer(this));
		this.fragments = new HashMap<String, TheFragment>();
		this.noTitleFragments = new HashMap<String, NoTitleFragment>();
		this.flipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		loadImage = (ImageView)findViewById(R.id.myImageLoad);
		loadText = (TextView)findViewById(R.id.myImageLoad_Txt);
		loadLayout = (LinearLayout)findViewById(R.id.myImageLoad_Lin);
		// The guard keeps one loading view helper per activity instance.
		if (loadingHelper == null) {
			loadingHelper = new LoadingStateView(loadLayout, loadImage, loadText);
		}
		this.pager = (ViewPager) findViewById(R.id.pager);
		this.tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		this.pager.setOnPageChangeListener(this);
		this.noTitlePager = (ViewPager) findViewById(R.id.pagerNoTitle);
		this.noTitleIndicator = (TabPageIndicator) findViewById(R.id.indicatorNoTitle);
		this.noTitlePager.setOnPageChangeListener(this);
		this.titleBackLayout = (RelativeLayout) findViewById(R.id.newcaiman_title_back_layout);
		Button titleButton = (Button) findViewById(R.id.newcaiman_title_button_back);
		TextView titleText = (TextView) findViewById(R.id.newcaiman_title_back);
		if (this.title != null) {
			titleText.setText(this.title);
		}
		titleButton.setOnClickListener(new BackClickListener(this));
		tabItems = new ArrayList<SavedItemInfo>();
		// Both adapters are built over the same tabItems list and the same ServerApi.
		pagerAdapter = new TheFragmentPagerAdapter(this,
				getSupportFragmentManager(), this.tabItems, this.dataLoader,
				this.screenWidth, this.screenHeight, this.pager);
		noTitleAdapter = new NoTitlePagerAdapter(this, 
				getSupportFragmentManager(), this.tabItems, this.dataLoader,
				this.screenWidth, this.screenHeight);
		pager.setAdapter(pagerAdapter);
		noTitlePager.setAdapter(noTitleAdapter);
        this.tabIndicator.setViewPager(this.pager);
        this.noTitleIndicator.setViewPager(this.noTitlePager);
		// setViewPager makes each indicator the pager's own listener, so the activity registers
		// with the indicators to keep getting page events.
		this.tabIndicator.setOnPageChangeListener(this);
		this.noTitleIndicator.setOnPageChangeListener(this);
		// prepare data here.
		PrepareDataTask task = new PrepareDataTask(this);
		task.execute(new String[] {});
	}
	
	String title;
	int action;
	
	/**
	 * Returns "0" when the category JSON parsed and "1" otherwise. Either way the place fields and
	 * the hasBanner/hasDescript flags are updated first, with blank or literal "null" values
	 * counting as absent.
	 */
	public final String loadPlaceData() {
		String result = "1"; // error
		// 获取专区描述信息
		Map<String, String> data = this.dataLoader.fetchPlace(getBaseContext(), this.placeId);
		this.recommendBanner = data.get("recommendBanner");
		this.recommendDescript = data.get("recommendDescript");
		this.recommendId = data.get("recommendId");
		this.recommendModifyTime = data.get("recommendModifyTime");
		this.categoryId = data.get("categoryId");
		this.placeAccessUrl = data.get("placeAccessUrl");
		this.placeDescript = data.get("placeDescript");
		this.subjectState = data.get("subjectState");
		this.textContent = data.get("textContent");
		
		if ( (this.recommendBanner != null) && (!"null".equalsIgnoreCase(this.recommendBanner)) && (!TextUtils.isEmpty(this.recommendBanner.trim())) ) {
			hasBanner = true;
		} else {
			hasBanner = false;
		}
		if ( (this.recommendDescript != null) && (!"null".equalsIgnoreCase(this.recommendDescript)) && (!TextUtils.isEmpty(this.recommendDescript.trim())) ) {
			hasDescript = true;
		} else {
			hasDescript = false;
		}
		String pageJson = null;
		if ( (this.categoryId != null) && (!"null".equalsIgnoreCase(this.categoryId)) && (!TextUtils.isEmpty(this.categoryId.trim())) ) {
			// 获取专区的分类信息
			pageJson = dataLoader.fetchCategory(getBaseContext(), this.categoryId, this.categoryId);
		} 
		// With no usable categoryId no request is made and pageMode stays 1.
		if (pageJson == null) {
			result = "1";
		} else {
			try {
				this.placeList = CategoryDetail.obetainArrayFromJson(pageJson);
				// An empty or null category list switches to the plain list page, which shows the
				// banner and content.
				if ( (placeList == null) || (placeList.size() == 0) ) {
					// no category found. display banner and content.(aka. goto list page)
					pageMode = 0;
				}
				result = "0"; //success
			} catch (Exception e) {
				result = "1";
			}
		}	
		return result;
	}
	
	/**
	 * Fetches one page of pageSize images into pendingItems and returns "0" on success or "1" on
	 * failure. A first call resets to page 1. Later calls step forward and sleep 2 s before
	 * requesting. Example: from page 3 a later call requests page 4, and on any exception pageNo
	 * returns to 3.
	 */
	public final String fetchPage(boolean first) {
		String result = "1"; // error
		if (first) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		try {
			if (!first) {
				Thread.sleep(2000L);
			}
			String pageJson = dataLoader.fetchCategoryImagesPage(this, this.categoryId, pageNo, pageSize);
			this.pendingItems = ImageItem.obetainArrayFromJson(pageJson, 0);
			// A short page, e.g. 7 of 12, marks the end of the data.
			if (this.pendingItems.size() < pageSize) {
				hasMore = 0;
			} 
			result = "0"; // success
		} catch (Exception e) {
			e.printStackTrace();
			if (first) {
				pageNo = 1;
			} else {
				pageNo--;
			}
			result = "1";
		}
		return result;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Responds to tab changes. When a title area exists, the pager takes the selected fragment's
	 * list height, or falls back to pagerHeight and posts message 1000 after delayMs. When there
	 * is no title area, position 0 is ignored and other positions post message 10000.
	 */
	@Override
	public void onPageSelected(int pos) {
		if ( (this.hasBanner) || (this.hasDescript) ) {
			this.currentPage = pos;
			TheFragment fragment = fragments.get(""+currentPage);
			if ( (fragment != null) && (fragment.hasItems()) ) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.pager.getLayoutParams();
				params.height = fragment.getListHeight();
				this.pager.setLayoutParams(params);
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.pager.getLayoutParams();
				params.height = pagerHeight;
				this.pager.setLayoutParams(params);
				refreshHandler.sendEmptyMessageDelayed(1000, delayMs);
			}
		} else {
			if ( pos == 0 ) {
				// does nothing.
			} else {
				this.currentPage = pos;
				refreshHandler.sendEmptyMessageDelayed(10000, delayMs);
			}	
		}
	}
	
	/**
	 * Full screen width, with height half the width minus 40 px; for example, 1080 gives 500.
	 */
	public final ImageView createBannerImage() {
		ImageView banner = new ImageView(this);
		int width = this.screenWidth;
		int height = this.screenWidth / 2 - 40;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		banner.setLayoutParams(params);
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		return banner;
	}
	
	
	String recommendModifyTime;
	String recommendId;
	
	/**
	 * extType "1" opens the long editor and anything else opens the standard one. The place's text
	 * content and subject state travel with the item.
	 */
	public final void openItem(ImageItem arg2) {
		Intent mmsECeakIntent = null;
		if ("1".equals(arg2.getExtType())) {
			mmsECeakIntent = new Intent(this, MMSEditorActivityLong.class);
		} else {
			mmsECeakIntent = new Intent(this, MMSEditorActivity.class);
		}
		MessageItem mmsItem = toMmsItem(arg2);
		mmsItem.ContentZQ = textContent;
		mmsItem.SubjectStatus = subjectState;
		mmsECeakIntent.putExtra("MmsCatchItem", mmsItem);
		startActivity(mmsECeakIntent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending delayed refresh messages are dropped so none are handled after the activity is
		// destroyed.
		if (refreshHandler != null) {
			refreshHandler.removeMessages(1000);
			refreshHandler.removeMessages(10000);
		}
		// Open popups are dismissed so their windows are not leaked past the activity.
		if (listPopup != null) {
			listPopup.dismiss();
			listPopup = null;
		}
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The shared ImageLoader clears its memory cache whenever the activity pauses.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
