/*
 * Fragment that pages image items for config.id from the server and shows them three to a row in a
 * plain ListView. The factory stores its inputs in fields. onCreateView builds the list, footer
 * and loading view, and when loadMode is 0 it starts NoTitleFragmentReloadTask at once; otherwise
 * loadIfEmpty starts it. loadPage fetches one page into pageItems, and appendLoadedPage merges it
 * into items and rebuilds the rows. openEditor hands an item to an MMS editor activity.
 */
package com.android.gifsep.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

public class NoTitleFragment extends Fragment {
	NoTitleAdapter adapter;
	int columnWidth;
	int loadMode;
	SavedItemInfo config;
	int cellHeight;
	int currentPage = 1;
	LinearLayout footerLayout;
	ServerApi hotPicApi;
	int hasMore = 1;
	ListView listView;
	List<ImageItem> items;
	ImageView loadingImage;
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
	List<ImageItem> pageItems;
	LinearLayout loadingLayout;

	public static NoTitleFragment newInstance(SavedItemInfo config,
			ServerApi api, int screenWidth, int typeId,
			int loadMode, String subject_status, String content_text) {
		NoTitleFragment fragment = new NoTitleFragment();
		fragment.config = config;
		fragment.hotPicApi = api;
		fragment.screenWidth = screenWidth;
		fragment.typeId = typeId;
		fragment.loadMode = loadMode;
		fragment.subjectStatus = subject_status;
		fragment.contentText = content_text;
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		itemGrouper = new ListPartitioner<ImageItem>();
		items = new ArrayList<ImageItem>();
		View view = inflater.inflate(R.layout.hotpicture_activity_listview,
				container, false);
		listView = ((ListView) view.findViewById(R.id.listView));
		adapter = new NoTitleAdapter(this, inflater.getContext());
		footerLayout = ((LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.sdk_cm_foot_loading, null));
		// The footer is added before setAdapter and then hidden; passing false for isSelectable
		// keeps it out of item selection.
		listView.addFooterView(footerLayout, null, false);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		footerLayout.setVisibility(View.GONE);
		// Image loading keeps running while scrolling but pauses during a fling; scroll events are
		// forwarded to NoTitleScrollListener.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true,
				new NoTitleScrollListener(this)));
		listView.setOnItemClickListener(new NoTitleItemClickListener(this));
		
		// Unit 1 is COMPLEX_UNIT_DIP, so 42 dp is converted to pixels. Example: a 1080 px screen
		// at density 3 gives padding 126, column width (1080 - 126) / 3 = 318 and cell height 318
		// * 188 / 150 = 398 after integer division.
		this.paddingPx = ((int) TypedValue.applyDimension(1, 42.0F,
				getResources().getDisplayMetrics()));
		this.columnWidth = ((screenWidth - this.paddingPx) / 3);
		this.cellHeight = (this.columnWidth * 188 / 150);
		this.thumbWidth = this.columnWidth;
		// Thumbnails are capped at 150 px wide, so on that screen the thumbnail is 150 x 188.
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
	      new NoTitleFragmentReloadTask(this, (byte)0).execute(new String[0]);
		return view;
	}

	public final void loadIfEmpty() {
		// Does nothing once any page has been appended.
		if ((items == null) || (items.size() <= 0))
			new NoTitleFragmentReloadTask(this, (byte) 0)
					.execute(new String[0]);
	}

	// Appends the last loaded page and regroups the list into rows of three.
	static void appendLoadedPage(NoTitleFragment fragment) {
		if (fragment.pageItems != null)
			fragment.items.addAll(fragment.pageItems);
		// The whole accumulated list is regrouped each time, not just the new page.
		fragment.adapter.setItems(ListPartitioner.partition(fragment.items, 3));
	}

	public void onPause() {
		super.onPause();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Returns "0" on success and "1" on any exception, including an interrupted sleep or a failed
	 * fetch.
	 */
	public final String loadPage(boolean refresh) {
		if (refresh)
			currentPage = 1;
		else
			currentPage += 1;
		String status;
		try {
			// Next-page loads block the calling thread for two seconds before fetching.
			if (!refresh)
				Thread.sleep(2000L);

			pageItems = ImageItem.obetainArrayFromJson(
					ServerApi.fetchCategoryImagesPage(getActivity(),
							config.id, currentPage, pageSize), 0);

			// A page shorter than pageSize (12) sets hasMore to 0; nothing in this method sets it
			// back to 1.
			if (pageItems.size() < pageSize)
				hasMore = 0;
			status = "0";
		} catch (Exception e) {
			e.printStackTrace();
			// Undoes the page step so a retry asks for the same page: from page 3, a failed
			// next-page load moves to 4 and back to 3.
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
		// Type "1" opens the long editor; any other value, null included, opens the regular one.
		if ("1".equals(extType)) {
			intent = new Intent(getActivity(),
					MMSEditorActivityLong.class);
		} else {
			intent = new Intent(getActivity(), MMSEditorActivity.class);
		}
		MessageItem messageItem = TheHotPicImageActivity
				.toMmsItem(imageItem);
		messageItem.ContentZQ = contentText;
		messageItem.SubjectStatus = subjectStatus;
		intent.putExtra("MmsCatchItem", messageItem);
		startActivity(intent);
	}
}
