/*
 * Shows the images of a category given by the intent's "id" extra as rows of three, paging the
 * same way as TheStoreActivity. The "action" extra picks the request: 1 calls
 * fetchCategoryImagesByType and any other value calls fetchImageRelations. After each load,
 * refreshItems either gives the adapter the regrouped list or, with nothing loaded, swaps the list
 * for an empty view. A tapped image either opens an editor or, when "edit" is nonzero, returns the
 * ImageItem with result code 10000. onActivityResult passes a RESULT_OK result for request 1000
 * back up under the same 10000 code, so this screen closes along with the one it started.
 */
package com.android.gifsep.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.MMSEditorActivityLong;
import com.android.gifsep.api.ServerApi;
import com.android.gifsep.jingpin.ImageItem;
import com.android.gifsep.jingpin.ListPartitioner;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按分类展示图片列表。
 */
public class TheStoreShowActivity extends FragmentActivity {
	StoreShowHandler fetcher;

	/** Adapter that displays thumbnails of the images of the selected category. */
	StoreShowGridAdapter adapter;

	/** ListView that displays the items category. */
	ListView listView;

	/**
	 * emptyLayout is made visible only by refreshItems, when no items have loaded.
	 */
	LinearLayout footerView, emptyLayout;
	LoadingStateView loader;
	ImageView loadImage;
	TextView loadText;
	LinearLayout loadLayout;

	/* A cache for the thumbnail images. */
	Map<String, ImageView> imageCache;

	/* A helper for arranging elements into rows. */
	ListPartitioner<ImageItem> rowGrouper;

	List<ImageItem> items;
	List<ImageItem> fetched;
	/**
	 * Same paging state as TheStoreActivity: a 1-based page counter and a flag cleared by a short
	 * page.
	 */
	int pageNumber = 1, hasMore = 1, pageSize = 12;
	int listGap, columnWidth, thumbHeight;
	int padding;

	/**
	 * action and categoryId come from the launching intent and decide which request loadPage
	 * sends.
	 */
	int action;
	String categoryId, title;

	Set<String> selectedIds;
	/**
	 * Zero opens an editor from openItem; any other value returns the picked image to the caller.
	 */
	int editMode;
	int screenWidth, screenHeight, extraValue;

	ServerApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Remove the title bar. */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.store_activity_fragment_main);

		/* Store the screen dimensions. */
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		/* Create data structures for holding the selected images. */
		imageCache = new HashMap<String, ImageView>();
		selectedIds = new HashSet<String>();

		fetcher = new StoreShowHandler(this);

		Intent intent = this.getIntent();
		// A missing extra leaves categoryId null, and it is passed to ServerApi as is.
		categoryId = intent.getStringExtra("id"); // Category's id.
		title = intent.getStringExtra("title");
		action = intent.getIntExtra("action", 0);
		editMode = intent.getIntExtra("edit", 0);
		api = new ServerApi();

		/* Create the helper for grouping the list items into rows. */
		rowGrouper = new ListPartitioner<ImageItem>();

		items = new ArrayList<ImageItem>();
		listView = (ListView) findViewById(R.id.listView);
		emptyLayout = (LinearLayout) findViewById(R.id.noContentLayout);
		adapter = new StoreShowGridAdapter(this, this);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_cm_foot_loading, null);
		// 设置footer
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		footerView.setVisibility(View.GONE);
		// 添加滑动监听
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true, new StoreShowScrollListener(this)));
		listView.setOnItemClickListener(new StoreShowItemClickListener(this));

		View titleBarLayout = findViewById(R.id.newcaiman_title_back_layout);
		Button titleBarBackBtn = (Button) findViewById(R.id.newcaiman_title_button_back);
		TextView titleBarText = (TextView) findViewById(R.id.newcaiman_title_back);
		// A null title keeps whatever text the layout already shows.
		if (title != null)
			titleBarText.setText(title);
		titleBarBackBtn.setOnClickListener(new StoreShowFinishClickListener(this));

		/* Calculate item widths for the spannable image cells. */
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, this.getResources()
				.getDisplayMetrics());
		columnWidth = (screenWidth - padding) / 3;
		thumbHeight = columnWidth * 188 / 150;

		loadImage = (ImageView) findViewById(R.id.myImageLoad);
		loadText = (TextView) findViewById(R.id.myImageLoad_Txt);
		loadLayout = (LinearLayout) findViewById(R.id.myImageLoad_Lin);

		loader = new LoadingStateView(loadLayout, loadImage, loadText);
		loader.show();
		loader.showLoading(this.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
		// The loading view is showing before the first page is requested.
		new TypeImageLoadTask(this, (byte) 0).execute();
	}

	/* Appends the last fetched page; shows the empty view when there is nothing to list. */
	static void refreshItems(TheStoreShowActivity activity) {
		if (activity.fetched != null)
			activity.items.addAll(activity.fetched);
		// Once the empty view is shown, nothing in this class hides it or shows the list again,
		// and the adapter is left untouched.
		if (activity.items.size() == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.adapter.setItems(ListPartitioner.partition(activity.items, 3));
		}
	}

	/**
	 * Returns "0" on success and "1" on failure, with pageNumber rolled back; it blocks on the
	 * sleep and the request.
	 */
	public final String loadPage(boolean isFirst) {
		if (isFirst) {
			pageNumber = 1;
		} else {
			pageNumber++;
		}
		String ret = "0";
		try {
			if (!isFirst)
				Thread.sleep(2000);
			// Both requests pass "0" as their third argument.
			String result = action == 1 ? ServerApi.fetchCategoryImagesByType(this, categoryId, "0", pageNumber,
					pageSize) : ServerApi.fetchImageRelations(this, categoryId, "0", pageNumber, pageSize);
			fetched = ImageItem.obetainArrayFromJson(result, 0);
			// A page shorter than pageSize, for example 5 of 12, means no more pages.
			if (fetched.size() < pageSize)
				hasMore = 0;

		} catch (Exception e) {
			e.printStackTrace();
			if (isFirst)
				pageNumber = 1;
			else
				pageNumber--;
			ret = "1";
		}
		return ret;
	}

	public final void openItem(ImageItem item) {
		// In editor mode an extType of "1" selects the long editor.
		if (editMode == 0) {
			Intent intent;
			if ("1".equals(item.getExtType()))
				intent = new Intent(this, MMSEditorActivityLong.class);
			else
				intent = new Intent(this, MMSEditorActivity.class);
			intent.putExtra("MmsCatchItem", TheHotPicImageActivity.toMmsItem(item)); // Forwards the MmsItem of the clicked image.
			startActivity(intent);
		} else {
			/* Hand the chosen image back to the caller. */
			Intent intent = new Intent();
			intent.putExtra("CategoryBannerImage", item);
			setResult(10000, intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache(); // 上面 的 listevenListener
		// 方法只是监听，我们要手动调用它让其停止加载数据并清空队列
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The data from the child is relayed unchanged under code 10000, so the picked image
		// reaches this activity's own caller.
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				setResult(10000, data);
				finish();
			}
		}
	}
}
