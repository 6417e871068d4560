/*
 * Shows three embedded activities as swipeable pages of an e-card screen, with a tab row and a
 * cursor image marking the shown page. When logged in, onCreate starts each child through the
 * local activity manager, puts their decor views into a ViewPager, and wires tab clicks and page
 * changes. The shared currentItem then drives tab colours, the cursor matrix and
 * getCurrentActivity. Intents can pass an NFC tag to the second page and choose the start page.
 * onResume and onPause pair NFC foreground dispatch with an SEService connection whose callback
 * goes to the first page.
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
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.MyViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simalliance.openmobileapi.SEService;

public class JxECardHostActivity extends ActivityGroup implements SEService.CallBack
{
	private View rechargeButton = null;
	private View queryButton = null;
	
	// 存放各Activity的页面视图
    private List<View> pageViews;
    // 内容管理器
    private MyViewPageAdapter pageAdapter;
    // 内容体
    ViewPager viewPager;
    /**
     * Index of the shown page, meaningful only as 0, 1 or 2. It is read by updateTabColors and
     * getCurrentActivity and written by initFromIntent, onNewIntent and the page listener.
     */
    int currentItem = 0;
    // 游标
	ImageView cursorImage;
	// 游标图片
    private Bitmap cursorBitmap;
    // 游标偏移量
    private int cursorOffset;
    // 单个游标宽度
    private int cursorBitmapWidth;
    // 移动步长
    int cursorStep;
    // 滚动动画
    Animation slideAnimation;
    
    //底部tab选择
    private LinearLayout tabLayoutOne;
    private LinearLayout tabLayoutThree;
    private LinearLayout tabLayoutTwo;
    // 底部tab文字
    private TextView tabTextOne;
    private TextView tabTextThree;
    private TextView tabTextTwo;
    private ColorStateList selectedTextColor;
    private ColorStateList normalTextColor;
    // 管理宽、高、密度信息 
	private DisplayMetrics displayMetrics;
	// 管理游标位置
	private Matrix indicatorMatrix = new Matrix();
	
	/**
	 * Public flag, false after onResume and true after onPause.
	 */
	public boolean isPaused = false;
	
	/**
	 * Created anew in each onResume and shut down and cleared in each onPause, so at most one
	 * connection lives while the host is resumed.
	 */
	private SEService seService;
	
	/**
	 * Static handle set in onCreate and passed to the NFC foreground-dispatch helpers in onResume
	 * and onPause.
	 */
	public static Activity hostActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jx_ecard_tab);
		hostActivity = this;
		
		// Pages, tabs and the pager are built only when logged in; otherwise viewPager stays null,
		// and a later onNewIntent skips setCurrentItem.
		if (AppUtil2.checkLoggedIn(this))
		{
			// Binds the title and top buttons and may set currentItem before the pager exists, so
			// the setCurrentItem below opens the requested page.
			initFromIntent(getIntent());
			
			
			cursorImage = (ImageView) findViewById(R.id.cursor);
			tabLayoutOne = (LinearLayout)findViewById(R.id.ecard_tab_one);
			tabLayoutTwo = (LinearLayout)findViewById(R.id.ecard_tab_two);
			tabLayoutThree = (LinearLayout)findViewById(R.id.ecard_tab_three);
			tabTextOne = (TextView)findViewById(R.id.ecard_tab_one_text);
			tabTextTwo = (TextView)findViewById(R.id.ecard_tab_two_text);		
			tabTextThree = (TextView)findViewById(R.id.ecard_tab_three_text);
			
			// Page order here fixes the indices 0, 1 and 2 that the tab listeners and
			// getCurrentActivity rely on. The ids passed to startActivity are the same keys later
			// used with getActivity.
			pageViews = new ArrayList<View>();
			Intent intent1 = new Intent(this, JxEcardMainActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window window1 = getLocalActivityManager().startActivity("JxEcardMainActivity", intent1);
	        pageViews.add(window1.getDecorView());

	        Intent intent2 = new Intent(this, JxECardBigMainActivity.class);
	        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        Window window2 = getLocalActivityManager().startActivity("JxECardBigMainActivity", intent2);
	        pageViews.add(window2.getDecorView());

	        Intent intent3 = new Intent(this, ECardSearchActivity.class);
	        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        Window window3 = getLocalActivityManager().startActivity("ECardSearchActivity", intent3);
	        pageViews.add(window3.getDecorView());			
			
	        cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
		    cursorBitmapWidth = cursorBitmap.getWidth();
		
			// 设置游标
			displayMetrics = getResources().getDisplayMetrics();
			// Worked example on a 1080-pixel-wide screen: each tab slot is 1080 / 3 = 360 pixels
			// wide.
			cursorStep = displayMetrics.widthPixels / 3;
			cursorImage.getLayoutParams().width = cursorStep;
			cursorImage.getLayoutParams().height = 6;
			cursorOffset = (displayMetrics.widthPixels - (cursorBitmapWidth * 3)) / 6;
			indicatorMatrix.setTranslate(cursorOffset / 3, 0);
			cursorImage.setImageMatrix(indicatorMatrix);
			updateTabColors();
			
			pageAdapter = new MyViewPageAdapter(pageViews);
			viewPager = (ViewPager) findViewById(R.id.vPager);
			viewPager.setAdapter(pageAdapter);
			viewPager.setOnPageChangeListener(new HostPageChangeListener(this));
			
			tabLayoutOne.setOnClickListener(new HostTab0ClickListener(this));
			tabTextOne.setOnClickListener(new HostTab0AltClickListener(this));
			
			tabLayoutTwo.setOnClickListener(new HostTab1ClickListener(this));
			tabTextTwo.setOnClickListener(new HostTab1AltClickListener(this));
			
			tabLayoutThree.setOnClickListener(new HostTab2ClickListener(this));
			tabTextThree.setOnClickListener(new HostTab2AltClickListener(this));
			
			viewPager.setCurrentItem(currentItem);
			try
			{
				// Runs the launch intent through the same NFC and page-selection path as later
				// intents. Any exception it throws is dropped so that creation still completes.
				onNewIntent(getIntent());
			}
			catch (Exception e) {}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		try
		{
			// Without a tag extra, tag is null and the call below throws. The catch then skips the
			// NFC branch and leaves currentItem unchanged.
			Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag.getTechList() != null && tag.getTechList().length > 0)
			{
				// The second page's embedded activity takes the NFC intent, and currentItem = 1
				// moves the pager to it.
				JxECardBigMainActivity activity = (JxECardBigMainActivity)getLocalActivityManager().getActivity("JxECardBigMainActivity");
				activity.handleNfcIntent(intent);
				currentItem = 1;
			}
		}
		catch (Exception e) {}

		// Runs after the NFC branch, so a parsable "EnterActivityItem" extra overrides the page
		// set above. For example, a tag plus extra "2" opens page 2, while a tag with no extra
		// stays on page 1.
		initFromIntent(intent);

		if (viewPager != null)
		{
			viewPager.setCurrentItem(currentItem);
		}
	}
	
	private void initFromIntent(Intent intent)
	{
		try
		{
			String s = intent.getStringExtra("EnterActivityItem");
			// A missing extra gives null and parseInt throws. The catch leaves currentItem as it
			// was. Any parsed number is accepted, including ones outside 0–2.
			currentItem = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		rechargeButton = findViewById(R.id.btn_close);
		queryButton = findViewById(R.id.btn_menu);
		
		// Runs on every intent, so the click listeners are replaced each time rather than stacked.
		rechargeButton.setOnClickListener(new HostCloseClickListener());
		queryButton.setOnClickListener(new HostMenuClickListener());
		
		selectedTextColor = getResources().getColorStateList(R.color.text_blue);
		normalTextColor = getResources().getColorStateList(R.color.text_blue);
		
		// 设置标题栏
		TextView mTitleText = (TextView)findViewById(R.id.ecard_title);
		mTitleText.setText(MainTabHostActivity.getEcardLabel(this) + "充值/查询");
	}
	
	@Override
	protected void onResume()
	{
		try
		{			
			NfcCardHelper.setupForegroundDispatch(hostActivity);
			NfcCardHelper.startForegroundDispatch(hostActivity);
		}
		catch (Exception e) {}
		
		try
		{
			// Refreshes the first and third pages on each resume. If either activity is absent the
			// exception is swallowed, and any steps after it are skipped.
			JxEcardMainActivity mainActivity = (JxEcardMainActivity)getLocalActivityManager().getActivity("JxEcardMainActivity");
			mainActivity.refresh();
			
			ECardSearchActivity searchActivity = (ECardSearchActivity)getLocalActivityManager().getActivity("ECardSearchActivity");
			searchActivity.reload();
		}
		catch (Exception e) {}
		
		try
		{
			// Passing this as callback routes the connection to serviceConnected below.
			seService = new SEService(this, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		super.onResume();
		
		isPaused = false;
	}
	
	@Override
	protected void onPause()
	{
		try
		{
			NfcCardHelper.stopForegroundDispatch(hostActivity);
		}
		catch (Exception e) {}
		if (seService != null)
		{
			try
			{
				seService.shutdown();
			}
			catch (Exception e) {}
			seService = null;
		}
		super.onPause();
		
		isPaused = true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key opens the options menu of whichever embedded page is shown. It returns true
		// even when getCurrentActivity yields null.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Activity activity = getCurrentActivity();
			if (activity instanceof JxEcardMainActivity)
			{
				((JxEcardMainActivity)activity).openOptionsMenu();
			}
			else if (activity instanceof ECardSearchActivity)
			{
				((ECardSearchActivity)activity).openOptionsMenu();
			}
			else if (activity instanceof JxECardBigMainActivity)
			{
				((JxECardBigMainActivity)activity).openOptionsMenu();
			}
			
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);	
		}
	}
	
	class HostCloseClickListener implements OnClickListener
	{		
		public void onClick(View view)
		{
			// The button bound as rechargeButton (btn_close) closes the whole host.
			JxECardHostActivity.this.finish();
		}
	}
	
	
	class HostMenuClickListener implements OnClickListener
	{		
		public void onClick(View view)
		{
			// Same routing as the menu key in onKeyDown, triggered by the btn_menu view.
			Activity activity = getCurrentActivity();
			if (activity instanceof JxEcardMainActivity)
			{
				((JxEcardMainActivity)activity).openOptionsMenu();
			}
			else if (activity instanceof ECardSearchActivity)
			{
				((ECardSearchActivity)activity).openOptionsMenu();
			}
			else if (activity instanceof JxECardBigMainActivity)
			{
				((JxECardBigMainActivity)activity).openOptionsMenu();
			}
		}
	}
	
	// 内容页改变事件处理
	class HostPageChangeListener implements OnPageChangeListener
	{
		/**
		 * Holds the same outer instance, so activity.currentItem and currentItem refer to one
		 * field.
		 */
		private JxECardHostActivity activity;
		
		public HostPageChangeListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
			
		public void onPageSelected(int position)
		{
			currentItem = position;
			slideAnimation = new TranslateAnimation(cursorStep * activity.currentItem, cursorStep * position, 0, 0);
			activity.currentItem = position;
			slideAnimation.setFillAfter(true);
			slideAnimation.setDuration(150);
						
			// Places the cursor at the start offset plus one slot per page. Continuing the
			// 1080-pixel example, page 2 gives 43 + 720 = 763 pixels.
			indicatorMatrix.setTranslate(cursorOffset / 3 + (cursorStep * position), 0);
			cursorImage.setImageMatrix(indicatorMatrix);
			// Must follow the currentItem update, since the colours are chosen from that field.
			updateTabColors();
		}

		public void onPageScrollStateChanged(int state)
		{

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}
	}
	
	// -- tab button listeners --
	class HostTab0ClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab0ClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View view)
		{
			// Both the tab layout and its label carry a listener that selects page 0. The same
			// holds for pages 1 and 2 below. These are attached only when viewPager was created.
			activity.viewPager.setCurrentItem(0);
		}
	}
	
	class HostTab0AltClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab0AltClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View view)
		{
			activity.viewPager.setCurrentItem(0);
		}
	}
	
	class HostTab1ClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab1ClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
	
		public void onClick(View view)
		{
			activity.viewPager.setCurrentItem(1);
		}
	}
	
	class HostTab1AltClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab1AltClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View view)
		{
			activity.viewPager.setCurrentItem(1);
		}
	}
	
	class HostTab2ClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab2ClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View view)
		{
			activity.viewPager.setCurrentItem(2);
		}
	}
	
	class HostTab2AltClickListener implements OnClickListener
	{
		private JxECardHostActivity activity;
		
		public HostTab2AltClickListener(JxECardHostActivity activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View view)
		{
			activity.viewPager.setCurrentItem(2);
		}
	}
	
	final void updateTabColors()
	{
		// Values outside 0–2 leave every label colour unchanged.
		if (currentItem == 0)
		{
			tabTextOne.setTextColor(selectedTextColor);
			tabTextTwo.setTextColor(normalTextColor);
			tabTextThree.setTextColor(normalTextColor);
		}
		else if (currentItem == 1)
		{
			tabTextOne.setTextColor(normalTextColor);
			tabTextTwo.setTextColor(selectedTextColor);
			tabTextThree.setTextColor(normalTextColor);		
		}
		else if (currentItem == 2)
		{
			tabTextOne.setTextColor(normalTextColor);
			tabTextTwo.setTextColor(normalTextColor);
			tabTextThree.setTextColor(selectedTextColor);
		}
	}
	
	@Override
	public Activity getCurrentActivity()
	{
		Activity activity = null;
		
		if (currentItem == 0)
		{
			activity = getLocalActivityManager().getActivity("JxEcardMainActivity");
		}
		else if (currentItem == 1)
		{
			activity = getLocalActivityManager().getActivity("JxECardBigMainActivity");
		}
		else if (currentItem == 2)
		{
			activity = getLocalActivityManager().getActivity("ECardSearchActivity");
		}
		
		return activity;
	}

	@Override
	public void serviceConnected(SEService service)
	{
		try
		{
			// Forwards the secure-element connection to the first page only. A missing page throws
			// and the exception is ignored.
			JxEcardMainActivity mainActivity = (JxEcardMainActivity)getLocalActivityManager().getActivity("JxEcardMainActivity");
			mainActivity.serviceConnected(service);
		}
		catch (Exception e) {}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back opens MainTabHostActivity instead of calling super, so the default finish of this
		// host does not happen here.
		Intent intent = new Intent(this, MainTabHostActivity.class);
		startActivity(intent);
	}
}
