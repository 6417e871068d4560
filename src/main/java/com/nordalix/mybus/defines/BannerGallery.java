/*
 * Turns an activity's banner views into an auto-playing image gallery. The constructor looks up
 * the gallery, hint layer, panels and close button by id, sizes them from the screen metrics and
 * the full or compact mode, and attaches the click, select and touch listeners. It then starts one
 * AutoPlayRunnable thread and loads items through setItems. The package-private fields are state
 * shared by those listeners, the auto-play thread and PlayHandler. Two static flags, one per mode,
 * are cleared by CloseHintClickListener and decide whether updateVisibility may show the hint
 * layer.
 */
package com.nordalix.mybus.defines;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.Collections;
import java.util.Vector;

/**
 * 横幅广告封装类
 * 
 */
public final class BannerGallery {
	/**
	 * These are process-wide flags per mode; once one is false, updateVisibility hides the hint
	 * layer for every banner in that mode until something sets it true again.
	 */
	public static boolean hintShownFull = true;
	public static boolean hintShownCompact = true;
	
	Activity activity = null;
	/**
	 * The constructor picks this from screen height: 0 up to 320 px, 1 up to 480, 2 up to 800, 3
	 * above; updateVisibility requires it to be non-negative.
	 */
	private int indicatorStyle = 2;
	private boolean autoPlayStarted = false;
	int currentIndex = 0; // 默认在第一项
	MyGallery gallery; // 滑动控件
	PlayHandler handler = new PlayHandler(this);
	boolean touching = false; // 是否正在触摸
	/**
	 * GalleryTouchListener sets this on release so the auto-play thread drops its next step, and
	 * that thread clears it.
	 */
	boolean skipNext = false;
	Vector<BusItem> items; // 广告数据对象列表
	boolean fullMode = true; // 是否全幅模式
	private boolean showIndicator = true;
	/**
	 * AutoPlayRunnable checks this only at the top of its loop, so one more advance can still
	 * happen after the current sleep.
	 */
	boolean stopped = false;
	AbsoluteLayout hintLayout; // 提示图层
	private LinearLayout indicatorLayout; // 图标说明图层
	private RelativeLayout topPanel; // 提示图层
	private RelativeLayout bottomPanel; // 提示图层
	private ImageButton closeButton; // 关闭按钮

	public BannerGallery(final Activity activity, final Vector<BusItem> items, boolean fullMode, boolean showIndicator) {
		this.activity = activity;
		this.items = items;
		this.fullMode = fullMode;
		this.showIndicator = showIndicator;
		
		this.closeButton = (ImageButton) this.activity.findViewById(R.id.DefaultBanner5);
		closeButton.setOnClickListener(new CloseHintClickListener(this));
		
		// Compact mode shows the items in random order; shuffle reorders the caller's Vector in
		// place.
		if (!fullMode) {
			Collections.shuffle(items);
		}
		
		// These are positions for the top and bottom panels inside the absolute hint layer; their
		// y values are recomputed below from the gallery height.
		AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5, 100);
		AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -2, 150);
		
		this.hintLayout = (AbsoluteLayout) this.activity.findViewById(R.id.DefaultBanner1);
		this.gallery = (MyGallery) this.activity.findViewById(R.id.myGallery1);
		this.gallery.setFadingEdgeLength(0);
		
		this.indicatorLayout = (LinearLayout) this.activity.findViewById(R.id.DefaultBanner3);
		this.topPanel = (RelativeLayout) this.activity.findViewById(R.id.DefaultBanner2);
		this.bottomPanel = (RelativeLayout) this.activity.findViewById(R.id.DefaultBanner4);
		if(this.fullMode) {
			this.bottomPanel.setVisibility(View.GONE);
		}
		
		DisplayMetrics dm = new DisplayMetrics();      
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams galleryParams = this.gallery.getLayoutParams();
		
		if(this.fullMode) {
			// Screens larger than 320×480 in pixel area get the taller full-mode gallery, e.g.
			// 480×800 gives 384000 > 153600, so the height uses 140 dp.
			if(dm.heightPixels * dm.widthPixels > 320*480) {
				galleryParams.height = AppUtil2.dpToPx(this.activity, 140);
			}
			else {
				galleryParams.height = AppUtil2.dpToPx(this.activity, 120);
			}
			// The panels sit relative to the gallery's bottom edge: the top panel 30 dp above it
			// and the bottom panel 80 dp above it in full mode.
			params1.y = galleryParams.height - AppUtil2.dpToPx(this.activity, 30);
			params2.y = galleryParams.height - AppUtil2.dpToPx(this.activity, 80);
		} else {
			galleryParams.height = AppUtil2.dpToPx(this.activity, 55);
			params1.y = galleryParams.height - AppUtil2.dpToPx(this.activity, 15);
			params2.y = galleryParams.height - AppUtil2.dpToPx(this.activity, 40);
			// Compact mode also shifts the bottom panel right, from x −2 to 3.
			params2.x += 5;
		}
		
		// Example: a screen height of 854 px skips the first three ranges and gives style 3.
		if(dm.heightPixels <= 320) {
			this.indicatorStyle = 0;
		}
		else if(dm.heightPixels > 320 && dm.heightPixels <= 480) {
			this.indicatorStyle = 1;
		}
		else if(dm.heightPixels > 480 && dm.heightPixels <= 800) {
			this.indicatorStyle = 2;
		}
		else if(dm.heightPixels > 800 && dm.heightPixels <= 1000) {
			this.indicatorStyle = 3;
		}
		else if(dm.heightPixels > 1000) {
			this.indicatorStyle = 3;
		}
		
		this.gallery.setLayoutParams(galleryParams);
		this.topPanel.setLayoutParams(params1);
		this.bottomPanel.setLayoutParams(params2);
		
		this.gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		this.gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		this.gallery.setOnTouchListener(new GalleryTouchListener(this));
		
		// 启动线程进行自动播放
		if (!this.autoPlayStarted) {
			this.autoPlayStarted = true;
			Thread thread = new Thread(new AutoPlayRunnable(this), "启动自动图片线程");
			thread.start();
		}
		
		// 设置图片源适配器
		setItems(items);
	}

	// 设置图片源适配器
	public final void setItems(final Vector<BusItem> items) {
		// An empty or null list keeps the previous adapter, but updateVisibility still receives
		// the argument, so it overwrites items and hides the hint layer.
		if ((items != null) && (items.size() > 0)) {
			this.items = items;
			this.gallery.setAdapter(new GalleryAdapter(this.activity, items));	
			highlightIndicator(0);
		}
		updateVisibility(items);
	}

	// 根据广告数据对象列表更新可见性
	public final boolean updateVisibility(final Vector<BusItem> items) {
		this.items = items;
		boolean fullModeHintShown = this.fullMode?BannerGallery.hintShownFull:BannerGallery.hintShownCompact;
		if ((items != null) && (items.size() > 0) && (this.indicatorStyle >= 0) && (fullModeHintShown)) {
			this.hintLayout.setVisibility(View.VISIBLE);
			if ((this.indicatorStyle >= 0) && (this.showIndicator) && (items.size()>1)) {
				this.indicatorLayout.setVisibility(View.VISIBLE);
			} else {
				this.indicatorLayout.setVisibility(View.GONE);
			}
			return true;
		} else {
			this.hintLayout.setVisibility(View.GONE);
			return false;
		}
	}
	
	// 标记为已停止
	public final void stop() {
		// This only sets the flag; the auto-play thread notices it at its next loop check.
		this.stopped = true;
	}

	// 以高亮字体标记图标序号状态
	void highlightIndicator(final int n) {
		this.indicatorLayout.removeAllViewsInLayout();
		if (this.items == null) {
			return;
		} 
		for (int i = 0; i < this.items.size(); ++i) {
			final TextView item = new TextView(this.activity);
			item.setText(new StringBuilder(String.valueOf(i + 1)).append("  ").toString());
			item.setTextColor(this.activity.getResources().getColorStateList(R.color.indicator_text_color));
			item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
			if (n == i) {
				item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
			}
			this.indicatorLayout.addView(item);
		}
	}
}
