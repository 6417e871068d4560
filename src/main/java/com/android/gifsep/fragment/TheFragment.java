/*
 * Fragment that pages image items for config.id from the server and shows them three to a row in
 * an AutoResizingListView, whose height can drive the ViewPager passed to newInstance.
 * onCreateView wires the list, footer and loading view and starts ReloadTask when loadMode is 0,
 * and loadFirstPage starts it on demand. startFooterLoad shows the footer spinner and runs
 * RefreshTask. loadPage fills pageItems, appendLoadedPage merges them into items, and loadingMore
 * stops a second footer load from starting while one is pending.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.List;
import java.util.Map;

public class TheFragment extends Fragment {

	HotPicRowAdapter adapter;
	int columnWidth;
	SavedItemInfo config;
	int cellHeight;
	int currentPage = 1;
	LinearLayout footerLayout;
	ServerApi hotPicApi;
	int hasMore = 1;
	int loadMode;
	AutoResizingListView listView;
	List<ImageItem> items;
	boolean loadingMore = false;
	ImageView loadingImage;
	ViewPager pager;
	int paddingPx;
	int pageSize = 12;
	ListPartitioner<ImageItem> itemGrouper;
	LoadingStateView loadingIndicator;
	int screenWidth;
	String contentText;
	String subjectStatus;
	TextView loadingText;
	int thumbWidth;
	int thumbHeight;
	int typeId;
	/**
	 * Created in onCreateView and replaced with an empty map on every pause.
	 */
	Map<String, View> viewCache = null;
	List<ImageItem> pageItems;
	LinearLayout loadingLayout;

	public static TheFragment newInstance(SavedItemInfo config,
			ServerApi api, int screenWidth, int typeId,
			int loadMode, ViewPager pager,
			String subjectStatus, String contentText) {
		TheFragment fragment = new TheFragment();
		fragment.config = config;
		fragment.hotPicApi = api;
		fragment.screenWidth = screenWidth;
		fragment.typeId = typeId;
		fragment.loadMode = loadMode;
		fragment.pager = pager;
		fragment.subjectStatus = subjectStatus;
		fragment.contentText = contentText;
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		itemGrouper = new ListPartitioner<ImageItem>();
		items = new ArrayList<ImageItem>();
		View view = inflater.inflate(R.layout.hotpicture_activity_addlistview,
				container, false);
		viewCache = new HashMap<String,View>();
		listView = ((AutoResizingListView) view.findViewById(R.id.listView));
		adapter = new HotPicRowAdapter(this, inflater.getContext());
		footerLayout = ((LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.sdk_cm_foot_loading, null));
		listView.addFooterView(footerLayout, null, false);
		// loadMode doubles as this list's page index, so the fragment for page 0 is also the one
		// that loads at once.
		listView.setPageIndex(loadMode);
		listView.setPager(pager);
		// Pager and page index are set before setAdapter because setAdapter runs the first height
		// fit, which reads them.
		listView.setAdapter(adapter);
		listView.setDivider(null);
		footerLayout.setVisibility(View.GONE);
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true,
				new TheFragmentScrollLoader(this)));
		listView.setOnItemClickListener(new TheFragmentItemClickIgnorer(this));

		// Same sizing as the plain list fragment: 42 dp of padding, three columns, cell height
		// scaled by 188/150, and thumbnails capped at 150 px wide.
		this.paddingPx = ((int) TypedValue.applyDimension(1, 42.0F,
				getResources().getDisplayMetrics()));
		this.columnWidth = ((screenWidth - this.paddingPx) / 3);
		this.cellHeight = (this.columnWidth * 188 / 150);
		this.thumbWidth = this.columnWidth;
		if (150 < this.thumbWidth)
			thumbWidth = 150;
		
	    this.thumbHeight = (188 * this.thumbWidth / 150);
	    this.loadingImage = ((ImageView)view.findViewById(R.id.myImageLoad));
	    this.loadingText = ((TextView)view.findViewById(R.id.myImageLoad_Txt));
	    this.loadingLayout = ((LinearLayout)view.findViewById(R.id.myImageLoad_Lin));
	    this.loadingIndicator = new LoadingStateView(this.loadingLayout, this.loadingImage, this.loadingText);
	    this.loadingIndicator.show();
	    this.loadingIndicator.showLoading(getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);
	    if (this.loadMode == 0)
	      new ReloadTask(this).execute(new String[0]);
		return view;
	}

	/**
	 * Starts a reload whatever the current contents are.
	 */
	public final void loadFirstPage() {
		new ReloadTask(this).execute(new String[0]);
	}

	public final boolean hasItems() {
		return (items != null) && (items.size() > 0);
	}

	/**
	 * Height recorded by the list's last fit.
	 */
	public final int getListHeight() {
		return listView.getTrackedHeight();
	}

	public final void startFooterLoad() {
		// On the path that starts RefreshTask, loadingMore is left true, so later calls return at
		// once until it is set back to false.
		if (!loadingMore) {
			loadingMore = true;
			// If the footer is already visible while hasMore is 1, the call only clears
			// loadingMore.
			if ((hasMore != 0) && (footerLayout.getVisibility() != View.VISIBLE)) {
				footerLayout.setVisibility(View.VISIBLE);

				ImageView progressImage = (ImageView) footerLayout
						.findViewById(R.id.head_progressBar);
				progressImage.setImageResource(R.anim.animation_loading_no_text);
				// The cast assumes the resource is an animation list; setVisible with restart true
				// rewinds to the first frame, and setOneShot(false) makes it loop.
				AnimationDrawable animation = (AnimationDrawable) progressImage
						.getDrawable();
				animation.setOneShot(false);
				animation.setVisible(true, true);
				animation.start();
				new RefreshTask(this).execute(new String[0]);

			} else {
				// With no more pages, the footer becomes the no-data notice: the text and spinner
				// are hidden and noDataNotice is shown.
				if (hasMore == 0) {
					footerLayout.setVisibility(View.VISIBLE);
					((TextView) footerLayout.findViewById(R.id.tvNotice))
							.setVisibility(View.GONE);
					((ImageView) footerLayout.findViewById(R.id.head_progressBar))
							.setVisibility(View.GONE);
					((LinearLayout) footerLayout.findViewById(R.id.noDataNotice))
							.setVisibility(View.VISIBLE);
				}
				loadingMore = false;
			}
		}
	}

	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache();
		// The view map is discarded along with the image memory cache.
		viewCache = new HashMap<String, View>();
	}

	// Appends the last loaded page and regroups the list into rows of three.
	static void appendLoadedPage(TheFragment fragment) {
		if (fragment.pageItems != null)
			fragment.items.addAll(fragment.pageItems);
		fragment.adapter.setItems(ListPartitioner.partition(fragment.items, 3));
	}

	/**
	 * Same contract as the plain list fragment: "0" on success, "1" on failure, page number
	 * restored on failure, and a two-second blocking delay before each next-page fetch.
	 */
	public final String loadPage(boolean refresh) {
		if (refresh)
			currentPage = 1;
		else
			currentPage += 1;
		String status;
		try {
			if (!refresh)
				Thread.sleep(2000L);

			pageItems = ImageItem.obetainArrayFromJson(
					ServerApi.fetchCategoryImagesPage(getActivity(),config.id, currentPage, pageSize), 0);

			// Fewer than pageSize items sets hasMore to 0, which makes startFooterLoad show the
			// no-data notice instead of loading.
			if (pageItems.size() < pageSize)
				hasMore = 0;
			status = "0";
		} catch (Exception e) {
			e.printStackTrace();
			if (refresh)
				currentPage = 1;
			else
				currentPage -= 1;
			status = "1";
		}
		return status;
	}

	public final void openEditor(ImageItem imageItem) {
		Intent intent;
		String extType = imageItem.getExtType();
		// Type "1" opens the long editor; any other value, including null, opens the regular one.
		if ("1".equals(extType)) {
			intent = new Intent(getActivity(),
					MMSEditorActivityLong.class);
		} else {
			intent = new Intent(getActivity(), MMSEditorActivity.class);
		}
		MessageItem messageItem = TheHotPicImageActivity.toMmsItem(imageItem);
		messageItem.ContentZQ = contentText;
		messageItem.SubjectStatus = subjectStatus;
		intent.putExtra("MmsCatchItem", messageItem);
		startActivity(intent);
	}
}
