/*
 * Shows a paged, three-per-row image list for one SavedItemInfo and opens an editor for a chosen
 * image. newInstance sets the item, width, view mode and source fields, and onCreateView then
 * sizes the cells and, when sourceType is 0, starts TypeFragmentReloadTask. loadPage fetches one
 * page into pageItems and moves pageNumber and hasMore. appendPageItems then merges that page into
 * items and hands the adapter rows of three, or shows the empty layout.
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
import com.android.gifsep.jingpin.ImageItem;
import com.android.gifsep.jingpin.ListPartitioner;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TypeTheFragment extends Fragment {

	public TypeTheFragment() {
		super();
	}

	ServerApi apiClient;

	ListView listView;

	LinearLayout footerLayout;
	LinearLayout emptyLayout;

	/**
	 * Its static partition method groups items into rows for the adapter.
	 */
	ListPartitioner<ImageItem> pagedLoader;
	TypeGridAdapter adapter;

	List<ImageItem> items;
	/**
	 * Holds only the most recently fetched page until appendPageItems merges it into items.
	 */
	List<ImageItem> pageItems;

	SavedItemInfo typeItem;

	int pageSize = 12;
	int pageNumber = 1;
	/**
	 * Set to 0 by loadPage once a page comes back shorter than pageSize.
	 */
	int hasMore = 1;

	ImageView loadingImage;
	TextView loadingText;
	LinearLayout loadingLayout;
	LoadingStateView loadingHelper;

	//屏幕宽度
	int screenWidth;
	int spacingPx;//左右的空边距
	int columnWidth;//单列宽度
	int itemWidth;
	int itemHeight;
	int fullHeight;
	//为0时创建视图后立即加载
	int sourceType;
	int kind;
	//为1时按类型拉取列表
	int viewMode;

	/**
	 * The fragment has to be created through this factory, because onCreateView and loadPage rely
	 * on typeItem, screenWidth, viewMode and sourceType being set here.
	 */
	public static TypeTheFragment newInstance(SavedItemInfo typeItem,ServerApi apiClient,int width,int kind,int mode,int from) {
		TypeTheFragment newFragment = new TypeTheFragment();
		newFragment.typeItem = typeItem;
		newFragment.apiClient = apiClient;
		newFragment.screenWidth = width;
		newFragment.kind = kind;
		newFragment.viewMode = mode;

		newFragment.sourceType = from;

		return newFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		pagedLoader = new ListPartitioner<ImageItem>();
		items = new ArrayList<ImageItem>();

		View view = inflater.inflate(R.layout.hotpicture_activity_listview,
				container, false);

		listView = (ListView) view.findViewById(R.id.listView);

		emptyLayout = (LinearLayout) view.findViewById(R.id.noContentLayout);

		adapter = new TypeGridAdapter(this,inflater.getContext());

		//脚布局
		footerLayout = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.sdk_cm_foot_loading, null);
		// The footer is not selectable and starts GONE; it is added before setAdapter, which older
		// ListView versions require.
		listView.addFooterView(footerLayout, null, false);

		listView.setAdapter(adapter);

		//不显示分割线
		listView.setDivider(null);

		footerLayout.setVisibility(View.GONE);

		// Image loading pauses only while flinging, not during a normal scroll, and scroll events
		// are forwarded to TypeFragmentScrollLoader.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true,
				new TypeFragmentScrollLoader(this)));
		listView.setOnItemClickListener(new TypeFragmentItemClickIgnorer(this));
		// The second setter replaces the first, so TypeFragmentItemClickNoop is the listener in
		// effect.
		listView.setOnItemClickListener(new TypeFragmentItemClickNoop(this));
		
		// TypedValue.COMPLEX_UNIT_DIP 此处为多少dp
		spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				42, getResources().getDisplayMetrics()); 

		// The width is split into three columns after removing 42dp of margin. For example, 1080
		// px at density 3 gives (1080 - 126) / 3 = 318, and a full height of 318 * 188 / 150 =
		// 398.
		columnWidth = (screenWidth - spacingPx) / 3;
		fullHeight = columnWidth * 188 / 150;

		itemWidth = columnWidth;
		// Item images are capped at 150 px wide, keeping the 150:188 aspect, so a capped item is
		// 150 by 188.
		if (itemWidth > 150)
			itemWidth = 150;
		itemHeight = itemWidth * 188 / 150;

		//load view
		loadingImage = (ImageView) view.findViewById(R.id.myImageLoad);
		loadingText = (TextView) view.findViewById(R.id.myImageLoad_Txt);
		loadingLayout = (LinearLayout) view.findViewById(R.id.myImageLoad_Lin);

		loadingHelper = new LoadingStateView(loadingLayout, loadingImage, loadingText); 
		loadingHelper.show(); 
		loadingHelper.showLoading(getResources().getString(R.string.dialog_loading), R.anim.animation_loading_no_text);


		if (sourceType == 0) {
			new TypeFragmentReloadTask(this, (byte) 0).execute();
		}

		return view;
	}


	@Override
	public void onStart() {
		super.onStart();
	}  

	public final void refresh() {

		// Reloads only when nothing has been loaded yet; otherwise it does nothing.
		if (items != null && items.size() > 0) {

		} else {
			new TypeFragmentReloadTask(this, (byte) 0).execute();
		}
	}


	//把新加载的一页加入列表并刷新显示
	static void appendPageItems(TypeTheFragment fragment) {
		if (fragment.pageItems != null) {
			fragment.items.addAll(fragment.pageItems);
		}
		if (fragment.items.size() == 0) {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			// Rows are rebuilt from the whole accumulated list on each call, grouped by 3 to match
			// the three-column width.
			fragment.adapter.setItems(ListPartitioner.partition(fragment.items, 3));
		}
	}


	@Override
	public void onPause() {
		//暂停加载
		super.onPause();
		// Drops cached bitmaps whenever the fragment pauses.
		ImageLoader.getInstance().clearMemoryCache();
	}


	//真正做加载数据工作
	public final String loadPage(boolean isRefresh ) {

		// A refresh restarts at page 1; otherwise the next page is requested, and the catch block
		// undoes that step if the request fails.
		if(isRefresh){
			pageNumber = 1;
		} else {
			pageNumber++;
		}

		try {
			if(!isRefresh)
				Thread.sleep(2000);
			
			String jsonString;

			// viewMode 1 fetches category images by type; any other value fetches related images.
			if(viewMode == 1)
				jsonString =  ServerApi.fetchCategoryImagesByType(getActivity(), typeItem.key,typeItem.id, pageNumber, pageSize);
			else
				jsonString =  ServerApi.fetchImageRelations(getActivity(), typeItem.key,typeItem.id, pageNumber, pageSize);
			
			pageItems = ImageItem.obetainArrayFromJson(jsonString, 0);

			// A short page means no further pages; for example, 7 items with pageSize 12 sets
			// hasMore to 0.
			if (pageItems.size() < pageSize) {
				hasMore = 0;
			}
			return "0";
		} catch (Exception e) {
			e.printStackTrace();
			if(isRefresh){
				pageNumber = 1;
			} else {
				pageNumber--;
			}
		}

		return "1";
	}


	public final void openEditor(ImageItem item){
		Intent intent;
		// An extType of "1" opens MMSEditorActivityLong, and anything else opens
		// MMSEditorActivity; both receive the converted item under "MmsCatchItem".
		if ("1".equals(item.getExtType())) {
			intent = new Intent(getActivity(), MMSEditorActivityLong.class);
		} else {
			intent = new Intent(getActivity(), MMSEditorActivity.class);
		}
		intent.putExtra("MmsCatchItem", TheHotPicImageActivity.toMmsItem(item));
		startActivity(intent);
	}
	
}
