package com.nordalix.mybus.history;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.MyViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "My collections": three pages in a pager, the station boards and lines
 * (ZhanPaiCollectionActivity), the station-to-station searches (HuanChengCollectionActivity) and
 * the map points (MapCollectionSelectorActivity), each an embedded screen under its tab.
 */
public class MyAllCollectionActivity extends ActivityGroup {

	private static final String[] PAGES = { "ZhanPaiCollectionActivity", "HuanChengCollectionActivity",
			"MapCollectionSelectorActivity" };

	ViewPager pager;
	View indicatorView;
	TranslateAnimation indicatorAnim;
	int currentIndex = 0;
	int tabWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myallcollection);
		Class<?>[] screens = { ZhanPaiCollectionActivity.class, HuanChengCollectionActivity.class,
				MapCollectionSelectorActivity.class };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < PAGES.length; i++) {
			Intent intent = new Intent(this, screens[i]);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pages.add(getLocalActivityManager().startActivity(PAGES[i], intent).getDecorView());
		}
		tabWidth = getResources().getDisplayMetrics().widthPixels / PAGES.length;
		indicatorView = findViewById(R.id.collection_indicator);
		indicatorView.getLayoutParams().width = tabWidth;
		pager = (ViewPager) findViewById(R.id.collection_pager);
		pager.setAdapter(new MyViewPageAdapter(pages));
		pager.setOnPageChangeListener(new CollectionPageChangeListener(this));
		findViewById(R.id.collection_tab1).setOnClickListener(new FirstPageTabClickListener(this));
		findViewById(R.id.collection_tab1_text).setOnClickListener(new FirstPageClickListener(this));
		findViewById(R.id.collection_tab2).setOnClickListener(new SecondPageTabClickListener(this));
		findViewById(R.id.collection_tab2_text).setOnClickListener(new SecondPageClickListener(this));
		findViewById(R.id.collection_tab3).setOnClickListener(new ThirdPageTabClickListener(this));
		findViewById(R.id.collection_tab3_text).setOnClickListener(new ThirdPageClickListener(this));
		findViewById(R.id.collection_close).setOnClickListener(new CloseClickListener(this, (byte) 0));
		findViewById(R.id.collection_menu).setOnClickListener(new OptionsMenuClickListener(this, (byte) 0));
		pager.setCurrentItem(getIntent().getIntExtra("PageIndex", 0));
	}

	/** The embedded screen of the page shown. */
	@Override
	public Activity getCurrentActivity() {
		return getLocalActivityManager().getActivity(PAGES[currentIndex]);
	}

	/** The page shown reads its collection again. */
	final void refreshCurrentPage() {
		Activity page = getCurrentActivity();
		if (page instanceof ZhanPaiCollectionActivity) {
			((ZhanPaiCollectionActivity) page).refreshCollection(false);
		} else if (page instanceof HuanChengCollectionActivity) {
			((HuanChengCollectionActivity) page).refreshList();
		} else if (page instanceof MapCollectionSelectorActivity) {
			((MapCollectionSelectorActivity) page).refreshList(((MapCollectionSelectorActivity) page).listKey);
		}
	}
}
