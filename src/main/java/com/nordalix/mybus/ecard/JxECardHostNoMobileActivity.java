/*
 * Hosts several ticket screens as embedded activities whose windows become the pages of one
 * ViewPager, with a tab header and a sliding cursor image below it. onCreate reads nfcType and
 * publishes this instance through the static hostActivity and payUtils fields. Only when
 * ApiUrls.isAvailable returns true does it run setupFromIntent, setupTabs and then onNewIntent on
 * the launch intent. currentTab is the shared state: intents, tab clicks and page changes write
 * it, and getCurrentActivity, updateTabColors and the cursor animation read it. NFC tag intents
 * are forwarded to the card page, and the menu key or menu button opens the current page's options
 * menu.
 */
package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.ApiUrls;
import com.nordalix.mybus.defines.MyViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the ticket pages as embedded activities inside one ViewPager. Page order is fixed by
 * addTabPages: 0 is JxFenveTixActivity, then JxECardBigMainActivity only when nfcType is true, then
 * ECardSearchActivity last. So the search page is index 2 with NFC and index 1 without.
 */
public class JxECardHostNoMobileActivity extends ActivityGroup {
	ViewPager viewPager;
	private View backButton = null;
	private View menuButton = null;
	private List<View> pageViews = new ArrayList<>();

	private ImageView tabImage1;
	private ImageView tabImage2;
	private ImageView tabImage3;

	private LinearLayout firstTab;
	private LinearLayout secondTab;
	private LinearLayout thirdTab;
	private LinearLayout fourthTab;

	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;

	private ColorStateList selectedTabColor;
	private ColorStateList normalTabColor;

	
	private MyViewPageAdapter pageAdapter;
	
	private Bitmap markBitmap;


	ImageView cursorView;


	/**
	 * Width in pixels of the icon_mark bitmap, used for the cursor offset and for the per-page
	 * matrix shift.
	 */
	private int markWidth;
	

	/**
	 * Side margin computed in setupCursor as (screen width minus one mark per tab) divided by 6.
	 */
	private int cursorOffset;


	/**
	 * Width of one tab slot: screen width divided by the visible tab count (3 with NFC, 2
	 * without).
	 */
	int cursorWidth;

	Animation cursorAnimation;

	/**
	 * Index of the selected page. It is written by setupFromIntent, onNewIntent and
	 * onPageSelected, and read as the cursor's start position on the next page change.
	 */
	int currentTab = 0;
	private Matrix cursorMatrix = new Matrix();
	
	/**
	 * Static so that startPayment can reach it; each onCreate overwrites it, so it always refers
	 * to the most recently created host.
	 */
	private static IPOSUtils payUtils;
	/**
	 * This instance's own payment helper, released in onDestroy even if a newer host has replaced
	 * payUtils.
	 */
	private IPOSUtils ownPayUtils;
	public boolean paused = false;

	private DisplayMetrics displayMetrics;


	public static Activity hostActivity;
	/**
	 * Defaults to true when the launching intent has no nfcType extra; it decides whether the card
	 * page and third tab exist.
	 */
	boolean nfcType = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jx_ecardhost);
		// Must be read before setupTabs, because addTabPages and setupCursor branch on it.
		nfcType = getIntent().getBooleanExtra("nfcType", true);
		hostActivity = this;
		ownPayUtils = new IPOSUtils(this);
		payUtils = ownPayUtils;
		// When this is false, no pages are built and viewPager stays null, which is why
		// onNewIntent checks it.
		if (ApiUrls.isAvailable(this)) {
			setupFromIntent(getIntent());
			setupTabs();
			try {
				// Routes the launch intent through the same path as later intents, so a tag that
				// started the activity is handled and the initial page is selected.
				onNewIntent(getIntent());
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Without a tag extra, tag is null and getTechList throws; the catch skips forwarding
			// and leaves currentTab unchanged. It also fails when nfcType is false, because the
			// card page was never started.
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag.getTechList() != null && tag.getTechList().length > 0) {
				((JxECardBigMainActivity) getLocalActivityManager().getActivity("JxECardBigMainActivity")).handleNfcIntent(intent);
				// With NFC, page 1 is JxECardBigMainActivity, so a read tag shows the card page.
				currentTab = 1;
			}
		} catch (Exception e) {

		}
		// Runs after the tag branch, so an EnterActivityItem extra overrides the page chosen for
		// the tag.
		setupFromIntent(intent);
		if (viewPager != null) {
			viewPager.setCurrentItem(currentTab);
		}
	}

	public void setupFromIntent(Intent intent) {

		try {
			// When the extra is missing, parseInt(null) throws NumberFormatException and
			// currentTab keeps its value. For example, "2" selects the search page when NFC is on.
			currentTab = Integer.parseInt(intent.getStringExtra("EnterActivityItem"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabImage1 = (ImageView) findViewById(R.id.img_1);
		tabImage2 = (ImageView) findViewById(R.id.img_2);
		tabImage3 = (ImageView) findViewById(R.id.img_3);

		backButton = this.findViewById(R.id.back);
		menuButton = this.findViewById(R.id.menu);

		// Called from onCreate and from every onNewIntent, so the listeners are replaced each
		// time.
		backButton.setOnClickListener(new BackClickListener());
		menuButton.setOnClickListener(new MenuClickListener());

		selectedTabColor = getResources().getColorStateList(R.color.lightgray);
		normalTabColor = getResources().getColorStateList(R.color.lightgray);

		((TextView) findViewById(R.id.title)).setText(MainTabHostActivity.getCardName(this) + "充值/查询");
	}

	@Override
	protected void onResume() {

		try {
			// Enables NFC foreground dispatch so that tags arrive through onNewIntent while this
			// host is in front.
			NfcSupport.setup(hostActivity);
			NfcSupport.enableDispatch(hostActivity);
		} catch (Exception e) {

		}

		// The lookups return null before addTabPages has run, for example when ApiUrls.isAvailable
		// was false; the catch absorbs the resulting exception.
		try {
			((ECardSearchActivity) getLocalActivityManager().getActivity("ECardSearchActivity"))
					.attachHost(JxECardHostNoMobileActivity.this);
			((JxFenveTixActivity) getLocalActivityManager().getActivity("JxFenveTixActivity"))
					.resumeActivity(JxECardHostNoMobileActivity.this);
		} catch (Exception e) {

		}

		super.onResume();
		paused = false;
	}

	@Override
	protected void onPause() {

		try {
			if (nfcType) {
				NfcSupport.disableDispatch(hostActivity);
			}
		} catch (Exception e) {

		}

		super.onPause();
		paused = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key even when getCurrentActivity returns null or no page type matches.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Activity activity = getCurrentActivity();

			if (activity instanceof ECardSearchActivity) {
				((ECardSearchActivity) activity).openOptionsMenu();
			} else if (activity instanceof JxECardBigMainActivity) {
				((JxECardBigMainActivity) activity).openOptionsMenu();
			} else if (activity instanceof JxFenveTixActivity) {
				((JxFenveTixActivity) activity).openOptionsMenu();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 创建并绑定每次切换显示界面
	 */
	public void setupTabs() {
		cursorView = (ImageView) findViewById(R.id.cursor);

		firstTab = (LinearLayout) findViewById(R.id.ll_firsttab);
		// The first tab is always hidden, so tabText1 is never shown as selected.
		firstTab.setVisibility(View.GONE);
		tabImage1.setVisibility(View.GONE);
		secondTab = (LinearLayout) findViewById(R.id.ll_secondtab);
		thirdTab = (LinearLayout) findViewById(R.id.ll_thirdtab);
		// Without NFC there is no card page, so its tab is hidden.
		if (!nfcType) {
			thirdTab.setVisibility(View.GONE);
			tabImage3.setVisibility(View.GONE);
		}
		fourthTab = (LinearLayout)findViewById(R.id.ll_fourtab);

		tabText1 = (TextView) findViewById(R.id.textView1);
		tabText2 = (TextView) findViewById(R.id.textView2);
		tabText3 = (TextView) findViewById(R.id.textView3);
		tabText4 = (TextView) findViewById(R.id.textView4);
		// 添加页面界面
		addTabPages();
		// setupCursor calls updateTabColors, which needs the tabText fields assigned above.
		setupCursor();
		pageAdapter = new MyViewPageAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Page 1 is the card page only with NFC; without NFC this tab is hidden.
		thirdTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});

		tabText3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});

		secondTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search page is last, so its index depends on whether the card page was
				// added.
				viewPager.setCurrentItem(nfcType ? 2 : 1);
			}
		});
		tabText2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(nfcType ? 2 : 1);
			}
		});

		fourthTab.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The fourth tab is page 0, JxFenveTixActivity.
				viewPager.setCurrentItem(0);
			}
		});
		
		tabText4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});

		// Applies the page chosen by setupFromIntent once the adapter holds all pages.
		viewPager.setCurrentItem(currentTab);
	}

	// 刷新选中标签
	final void updateTabColors() {

		// Maps page indices to tab labels: page 0 is tab 4, the card page is tab 3 and the search
		// page is tab 2. An index with no branch leaves the colors unchanged.
		if (nfcType) {
			if (currentTab == 0) {
				tabText1.setTextColor(normalTabColor);
				tabText3.setTextColor(normalTabColor);
				tabText2.setTextColor(normalTabColor);
				tabText4.setTextColor(selectedTabColor);
			} else if (currentTab == 1) {
				tabText1.setTextColor(normalTabColor);
				tabText3.setTextColor(selectedTabColor);
				tabText2.setTextColor(normalTabColor);
				tabText4.setTextColor(normalTabColor);
			} else if (currentTab == 2) {
				tabText1.setTextColor(normalTabColor);
				tabText2.setTextColor(selectedTabColor);
				tabText3.setTextColor(normalTabColor);
				tabText4.setTextColor(normalTabColor);
			}
		} else {
			if (currentTab == 0) {
				tabText1.setTextColor(normalTabColor);
				tabText3.setTextColor(normalTabColor);
				tabText2.setTextColor(normalTabColor);
				tabText4.setTextColor(selectedTabColor);
			} else if (currentTab == 1) {
				tabText1.setTextColor(normalTabColor);
				tabText2.setTextColor(selectedTabColor);
				tabText3.setTextColor(normalTabColor);
				tabText4.setTextColor(normalTabColor);
			}
		}

	}

	/**
	 * 在创建Activity的Id，添加Activity
	 */
	private void addTabPages() {
		// Page order comes from the order of these startActivity calls. The ids passed here must
		// match the ids used in every getActivity lookup.
		Intent fourthTabIntent = new Intent(this, JxFenveTixActivity.class);
		fourthTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window fourthTabWindow = this.getLocalActivityManager().startActivity("JxFenveTixActivity", fourthTabIntent);
		pageViews.add(fourthTabWindow.getDecorView());
		if (nfcType) {
			Intent thirdTabIntent = new Intent(this, JxECardBigMainActivity.class);
			thirdTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window thirdTabWindow = getLocalActivityManager().startActivity("JxECardBigMainActivity", thirdTabIntent);
			pageViews.add(thirdTabWindow.getDecorView());
		}

		Intent secondTabIntent = new Intent(this, ECardSearchActivity.class);
		secondTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window secondTabWindow = this.getLocalActivityManager().startActivity("ECardSearchActivity", secondTabIntent);
		pageViews.add(secondTabWindow.getDecorView());

		

	}

	// 设置游标
	private void setupCursor() {
		markBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_mark);
		markWidth = markBitmap.getWidth();
		if (nfcType) {
			displayMetrics = getResources().getDisplayMetrics();
			// Example: 1080 pixels wide with a 60-pixel mark gives cursorWidth 360, cursorOffset
			// (1080-180)/6 = 150, and an initial shift of 50.
			cursorWidth = (int) (displayMetrics.widthPixels / 3);
			cursorView.getLayoutParams().width = cursorWidth;
			cursorView.getLayoutParams().height = 6;
			cursorOffset = (displayMetrics.widthPixels - markWidth * 3) / 6;
			cursorMatrix.setTranslate(cursorOffset / 3, 0);
			cursorView.setImageMatrix(cursorMatrix);
			updateTabColors();
		} else {
			displayMetrics = getResources().getDisplayMetrics();
			// Example: 1080 pixels wide with a 60-pixel mark gives cursorWidth 540, cursorOffset
			// (1080-120)/6 = 160, and an initial shift of 80.
			cursorWidth = (int) (displayMetrics.widthPixels / 2);
			cursorView.getLayoutParams().width = cursorWidth;
			cursorView.getLayoutParams().height = 6;
			cursorOffset = (displayMetrics.widthPixels - markWidth * 2) / 6;
			cursorMatrix.setTranslate(cursorOffset / 2, 0);
			cursorView.setImageMatrix(cursorMatrix);
			updateTabColors();

		}
	}

	/**
	 * 获取当前Activity
	 */
	@Override
	public Activity getCurrentActivity() {

		// Returns null for an index with no page, so callers' instanceof checks then match
		// nothing.
		if (nfcType) {
			if (currentTab == 0) {
				return getLocalActivityManager().getActivity("JxFenveTixActivity");
			} else if (currentTab == 1) {
				return getLocalActivityManager().getActivity("JxECardBigMainActivity");
			} else if (currentTab == 2) {

				return getLocalActivityManager().getActivity("ECardSearchActivity");
			}
		} else {
			if (currentTab == 0) {
				return getLocalActivityManager().getActivity("JxFenveTixActivity");
			} else if (currentTab == 1) {
				return getLocalActivityManager().getActivity("ECardSearchActivity");
			}
		}
		return null;
	}

	/**
	 * 一卡通缴费
	 */
	public static void startPayment(String paymentData, Handler handler) {
		// If no host was ever created, payUtils is null and the exception is only printed.
		try {
			payUtils.iPay(paymentData, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Destroys only this instance's helper, not whatever the static payUtils currently holds.
		ownPayUtils.onDestroy();
		super.onDestroy();
	}

	/** 
	 * Returns to previous activity.
	 */

	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			JxECardHostNoMobileActivity.this.finish();
		}
	}
	
	 @Override
		public void onBackPressed() {
		 
			// Opens MainTabHostActivity without calling super, so the host is not finished; the
			// back button view finishes it instead.
			startActivity(new Intent(this, MainTabHostActivity.class));
		 
		}
	
	
	/**
	 * Displays the menu.
	 */

	private class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Same dispatch as the menu key in onKeyDown.
			Activity activity = getCurrentActivity();

			if (activity instanceof ECardSearchActivity) {
				((ECardSearchActivity) activity).openOptionsMenu();
			} else if (activity instanceof JxECardBigMainActivity) {
				((JxECardBigMainActivity) activity).openOptionsMenu();
			} else if (activity instanceof JxFenveTixActivity) {
				((JxFenveTixActivity) activity).openOptionsMenu();
			}
		}
	}


	/**
	 * 页面缓冲器，用来监听页面切换的时候，游标随之改变
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Read before currentTab is overwritten, so the animation starts at the old slot.
			// Example: with cursorWidth 360, moving from page 0 to page 2 animates from 0 to 720.
			int fromX = cursorWidth * currentTab;
			currentTab = arg0;
			updateTabColors();

			cursorAnimation = new TranslateAnimation(fromX, cursorWidth * arg0, 0, 0);
			// 游标平移
			cursorMatrix.setTranslate(cursorOffset / (nfcType ? 3 : 2) + arg0 * markWidth, 0);
			// The view itself does not move, so the end position is kept only by filling after the
			// animation.
			cursorAnimation.setFillAfter(true);
			cursorAnimation.setDuration(200);
			cursorView.startAnimation(cursorAnimation);

		}
	}
}
