/*
 * Shows images from one fixed category as a paged list with three thumbnails per row. onCreate
 * sets up the list, its hidden footer, the loading view and the cell sizes, then starts a
 * StoreRefreshTask. loadPage fetches one page through ServerApi into fetched and updates
 * pageNumber and hasMore. refreshItems then appends fetched to items and hands the adapter the
 * whole list regrouped into rows. A tapped image goes to one of two editor activities, and a
 * request-1000 result with code 10000 is turned into a MessageItem and returned with RESULT_OK.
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
import com.android.gifsep.data.MessageItem;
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
 * 背景图库activity
 */
public class TheStoreActivity extends FragmentActivity {

	/**
	 * Category id sent with every page request made by loadPage.
	 */
	final static String CATEGORY = "3725";

	ServerApi api;

	StoreHandler fetcher;

	/** Adapter that displays thumbnails of the images of the selected category. */
	StoreGridAdapter adapter;

	/** ListView that displays the items category. */
	ListView listView;

	LinearLayout footerView;
	LoadingStateView loader;
	ImageView loadImage;
	TextView loadText;
	LinearLayout loadLayout;

	/* A cache for the thumbnail images. */
	Map<String, ImageView> imageCache;

	/* A helper for arranging elements into rows. */
	ListPartitioner<ImageItem> rowGrouper;

	/**
	 * items holds every image loaded so far, while fetched holds only the most recent page and is
	 * replaced on each successful fetch.
	 */
	List<ImageItem> items;
	List<ImageItem> fetched;
	/**
	 * pageNumber is 1-based; hasMore starts at 1 and drops to 0 once a page comes back shorter
	 * than pageSize.
	 */
	int pageNumber = 1, hasMore = 1, pageSize = 12;
	int columnWidth, itemWidth, itemHeight, thumbHeight;
	int padding;

	Set<String> selectedIds;

	int screenWidth, screenHeight;

	int editMode = 0;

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

		fetcher = new StoreHandler(this);

		editMode = this.getIntent().getIntExtra("edit", 0);
		api = new ServerApi();
		View titleBarLayout = findViewById(R.id.newcaiman_title_back_layout);
		Button titleBarBackBtn = (Button) findViewById(R.id.newcaiman_title_button_back);
		TextView titleBarText = (TextView) findViewById(R.id.newcaiman_title_back);
		titleBarText.setText("背景图库");
		titleBarBackBtn.setOnClickListener(new StoreFinishClickListener(this));

		/* Create the helper for grouping the list items into rows. */
		rowGrouper = new ListPartitioner<ImageItem>();

		items = new ArrayList<ImageItem>();
		listView = (ListView) findViewById(R.id.listView);
		adapter = new StoreGridAdapter(this, this);
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sdk_cm_foot_loading, null);
		// 设置footer
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		footerView.setVisibility(View.GONE);
		// 添加滑动监听
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true, new StoreScrollListener(this)));
		listView.setOnItemClickListener(new StoreItemClickListener(this));

		/* Calculate item widths for the spannable image cells. */
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, getResources().getDisplayMetrics());
		columnWidth = (screenWidth - padding) / 3;
		itemHeight = columnWidth * 188 / 150;
		itemWidth = columnWidth > 150 ? 150 : columnWidth;
		thumbHeight = itemWidth * 188 / 150;

		loadImage = (ImageView) findViewById(R.id.myImageLoad);
		loadText = (TextView) findViewById(R.id.myImageLoad_Txt);
		loadLayout = (LinearLayout) findViewById(R.id.myImageLoad_Lin);

		loader = new LoadingStateView(loadLayout, loadImage, loadText);
		// The loading view is visible before the first fetch starts, so the empty list never shows
		// on its own.
		loader.show();
		loader.showLoading(this.getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
		new StoreRefreshTask(this, (byte) 0).execute();
	}

	/* Appends the last fetched page and regroups all items into rows of three. */
	static void refreshItems(TheStoreActivity activity) {
		// fetched is null until a page has loaded, and this call re-appends whatever fetched
		// holds, so it belongs once after each successful loadPage.
		if (activity.fetched != null)
			activity.items.addAll(activity.fetched);
		activity.adapter.setItems(ListPartitioner.partition(activity.items, 3));
	}

	/**
	 * Returns "0" on success and "1" on any exception; it blocks on the sleep and the network
	 * request, so it is meant for a worker thread.
	 */
	public final String loadPage(boolean isFirst) {
		if (isFirst) {
			pageNumber = 1;
		} else {
			pageNumber++;
		}
		String ret = "0";
		try {
			// Only follow-up pages wait 2 seconds before requesting; the first page loads at once.
			if (!isFirst)
				Thread.sleep(2000);
			String result = ServerApi.fetchCategoryImages(this, CATEGORY, pageNumber, pageSize);
			fetched = ImageItem.obetainArrayFromJson(result, 0);
			// Example: with pageSize 12, a page of 7 sets hasMore to 0; a final page of exactly 12
			// leaves hasMore at 1 until a later, shorter page arrives.
			if (fetched.size() < pageSize)
				hasMore = 0;

		} catch (Exception e) {
			e.printStackTrace();
			// Rolling pageNumber back means a failed request for page 3 leaves it at 2, so the
			// next attempt asks for page 3 again.
			if (isFirst)
				pageNumber = 1;
			else
				pageNumber--;
			ret = "1";
		}
		return ret;
	}

	public final void openItem(ImageItem item) {
		Intent intent;
		// An extType of "1" selects the long editor; any other value, including null, selects the
		// regular one.
		if ("1".equals(item.getExtType()))
			intent = new Intent(this, MMSEditorActivityLong.class);
		else
			intent = new Intent(this, MMSEditorActivity.class);
		intent.putExtra("MmsCatchItem", TheHotPicImageActivity.toMmsItem(item));
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10000 and the "CategoryBannerImage" key match what
		// TheStoreShowActivity.openItem returns in edit mode.
		if (requestCode == 1000) {
			if (resultCode == 10000) {
				MessageItem mmsItem = TheHotPicImageActivity.toMmsItem((ImageItem) data
						.getSerializableExtra("CategoryBannerImage"));
				Intent intent = new Intent();
				intent.putExtra("MmsCatchItem", mmsItem);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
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
}
