/*
 * Channel screen with a tab strip and a category popup. Two fixed tabs, remen and xinpin, come
 * first, followed by tabs fetched for the channel. Selecting a fixed tab shows a recommended or
 * latest fragment, while a category tab or a popup choice shows a category fragment filtered by a
 * query string. The tab list arrives first through response, and on success it triggers the
 * category request. mLoadCategoryState tracks that progress and is passed to the popup. The
 * selected tab and each category's selectedIndex are kept in step in both directions.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.android.base.BaseCategoryFragment;
import com.melvenia.android.base.BaseLastFragment;
import com.melvenia.android.base.BaseRecmdFragment;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.base.view.BaseScrollTabView;
import com.melvenia.android.model.bean.cartoon.CartoonClassSecond;
import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.melvenia.android.model.bean.cartoon.ChannelTabInfoList;
import com.melvenia.android.proxy.log.LogUtil;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.log.LogAction;
import com.melvenia.common.log.LogId;
import com.melvenia.common.log.LogTarget;
import com.brinevik.android.CommonActions;
import com.brinevik.android.R;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.widget.ScrollTabWidget;

import java.util.ArrayList;
import java.util.List;

public class ChannelScrollTabView extends BaseScrollTabView implements
		ChannelCategoryListWindow.ICategoryChangeCallback {

	/**
	 * The parentId that marks the two fixed tabs.
	 */
	private static final String SPECIAL_ID = "special";
	private ScrollTabWidget mTabWidget;
	
	ArrayList<CateGoryClassParent> mCategoryList;
	/**
	 * 0 means tabs are loading, 1 categories are loading, 2 categories are loaded and -1 loading
	 * failed. These are the codes ChannelCategoryListWindow.setState takes.
	 */
	int mLoadCategoryState = 0;
	private ImageView mShowHistory;
	private int mChannelId;
	private ArrayList<CartoonClassSecond> mTabList;
	private int mClassId;
	private CartoonClassSecond mCurrentTabInfo;
	ChannelCategoryListWindow mCategoryWindow;

	public ChannelScrollTabView(Context context, ICallBack callback) {
		super(context, callback);
		// Without intent extras, the channel defaults to 2 and the class to 0.
		mChannelId = getActivity().getIntent().getIntExtra("channelId",
				2);
		mClassId = getActivity().getIntent().getIntExtra("classId", 0);
	}

	@Override
	protected void setTitle() {
		String channelName = ChannelEnum.getChannelName(mChannelId);

		this.setTitleItemsWithBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		}, channelName, TITLE_GAP, R.drawable.ic_top_history_selector);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.main_scrolltab;
	}

	@Override
	protected void findViews() {
		super.findViews();
		// Menu view 0 is the history icon passed to setTitleItemsWithBack.
		mShowHistory = (ImageView) getTitleMenuView(0);
		mTabWidget = getTabWidget();
		addTab(new CartoonClassSecond("remen", "热门", SPECIAL_ID));
		addTab(new CartoonClassSecond("xinpin", "新品", SPECIAL_ID));
		// Only the two fixed tabs exist at this point, so mClassId is applied as an index among
		// them.
		mTabWidget.setCurrentTab(mClassId);
	}

	@Override
	protected void setListensers() {
		super.setListensers();
		findViewById(R.id.show_categories).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The popup is created on first tap and then reused. Each open feeds it
						// the latest list and state, since responses may have arrived while it was
						// closed.
						if(mCategoryWindow==null){
				    		mCategoryWindow = new ChannelCategoryListWindow(
									getActivity());
				    		mCategoryWindow.setCallback(ChannelScrollTabView.this);
				    	}
						mCategoryWindow.setCategoryList(mCategoryList);
						mCategoryWindow.setState(mLoadCategoryState);
						mCategoryWindow.showAsDropDown(v);
					}
				});
		mShowHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonActions.showHistory(v);
			}
		});
	}

	/**
	 * 是否处理了back事件
	 * 
	 * @return true ,已经处理了back事件；否则 false
	 */
	@Override
	public boolean handleBackPressed() {
		boolean result = false;

		// Back closes an open popup before anything else handles it.
		if (mCategoryWindow != null && mCategoryWindow.isShowing()) {
			mCategoryWindow.dismiss();
			result = true;
		} else
			result = super.handleBackPressed();
		return result;
	}

	@Override
	public void response(int code, final ResponseBean<?> bean) {
		switch (code) {
		case 99999901:
			setupChannelTabs(bean);
			// Only a tab response seen in state 0 starts the category request. Failure sets -1 so
			// the popup offers reload.
			if(mLoadCategoryState==0){
				if (bean != null && bean.isSuccess()) {
					iCallBack.viewAction(99999902, null);
					mLoadCategoryState = 1;
				} else{
					mLoadCategoryState = -1;
				}
			}
			if(mCategoryWindow!=null){
			    mCategoryWindow.setState(mLoadCategoryState);
			}
			break;
		case 99999902:
			setupCategoryList(bean);
			break;
		}
	}

	private void setupChannelTabs(ResponseBean<?> bean) {
		if(bean!=null&&bean.isSuccess()){
			ArrayList<CartoonClassSecond> list = ((ChannelTabInfoList)bean.result).list;
			if(list!=null){
				for(CartoonClassSecond info : list){
					addTab(info);
				}
			}
			mTabList = list;
			// Tabs may arrive after categories, so the tab matching the current category choice is
			// selected again here.
			updateTabSelection(mCategoryList);
		}
	}

	private void setupCategoryList(ResponseBean<?> bean) {
		// On success an open popup is refilled at once, and the category selections are synced to
		// the current tab before the state becomes 2.
		if(bean.isSuccess()){
			mCategoryList = ((BaseListBean<CateGoryClassParent>)bean.result).list;
			if(mCategoryWindow!=null){
			    mCategoryWindow.setState(2);
			    if(mCategoryWindow.isShowing()){
			    	mCategoryWindow.setCategoryList(mCategoryList);
			    }
			}
			updateCategoryListSelection(mCurrentTabInfo);
			mLoadCategoryState = 2;
		}else{
			if(mCategoryWindow!=null){
			    mCategoryWindow.setState(-1);
			}
			mLoadCategoryState = -1;
			
		}
		
	}

	private void addTab(CartoonClassSecond info) {
		TextView tabView = (TextView) inflate(R.layout.item_tab_text,
				mTabWidget);
		tabView.setText(info.className);
		// The tag carries the tab info that onTabSelect reads back.
		tabView.setTag(info);
		mTabWidget.addView(tabView);
	}

	@Override
	protected void onTabSelect(View v, int tabId, boolean forceReload) {
		// A tabId of -1 is ignored.
		if (tabId != -1) {
			CartoonClassSecond category = (CartoonClassSecond) v.getTag();
			mCurrentTabInfo = category; 
			if (SPECIAL_ID.equals(category.parentId)) {
				// 如果是特殊 的tab项
				Bundle bundle = new Bundle();
				bundle.putString("channelId", ""
						+ getActivity().getIntent().getIntExtra("channelId",
								2));
				if ("remen".equals(category.classId)) {
					//热门
					showFragment(category.classId, BaseRecmdFragment.class, bundle);
                    BaseStaticstics.getInstance().columnClickEventForHot(mContext, mChannelId);
					LogUtil.addLog(LogId.频道.setChannelId(mChannelId), 
							LogAction.view, 
							LogTarget.create("1"), true);
				} else {
					//最新
					showFragment(category.classId, BaseLastFragment.class, bundle);
                    BaseStaticstics.getInstance().columnClickEventForLatest(mContext, mChannelId);
                    LogUtil.addLog(LogId.频道.setChannelId(mChannelId), 
							LogAction.view, 
							LogTarget.create("5"), true);
				}
                // For a fixed tab this sets every category's selectedIndex to -1.
                updateCategoryListSelection(category);
			} else {
				// A category tab loads its fragment only when forceReload is set.
				if (forceReload) {
					showCategoryFragment(category);
				}
			}
		}
	}

	private void showCategoryFragment(CartoonClassSecond category) {
		showCategoryFragment(generateQueryString(category));
		updateCategoryListSelection(category);
	}

	private void updateCategoryListSelection(
			CartoonClassSecond category) {
		// Returns without effect when there are no categories or no tab. For a fixed tab every
		// category gets -1. Otherwise the category sharing the tab's parentId gets the tab's
		// position in its children (-1 if absent, unchanged if the children are null), and all
		// others get 0.
		if(mCategoryList==null|category == null)return ;
		for (CateGoryClassParent c : mCategoryList) {
			if (SPECIAL_ID.equals(category.parentId)) {
				c.selectedIndex = -1;
			} else if (c.parentId.equals(category.parentId)) {
				if (c.mCateGoryClassChild != null) {
					c.selectedIndex = c.mCateGoryClassChild
							.indexOf(category);
				}
			} else {
				c.selectedIndex = 0;
			}
		}
	}

	private void updateTabSelection(List<CateGoryClassParent> categoryList) {
		CartoonClassSecond classInfo = getMainClassOfCategoryList(categoryList);
		int index = -1;
		if (mTabList != null) {
			index = mTabList.indexOf(classInfo);
		}
		// Fetched tabs sit after the two fixed ones, so index 1 in mTabList becomes tab index 3.
		// With no single match, the tab strip selection is cleared unless a fixed tab is current.
		if (index >= 0) {
			// 前两个标签是固定的热门和新品
			mTabWidget.setCurrentTab(index + 2);
		} else if (mCurrentTabInfo == null
				|| (mCurrentTabInfo != null && !SPECIAL_ID
						.equals(mCurrentTabInfo.parentId)))
			mTabWidget.setCurrentTab(-1);
	}

	private String generateQueryString(CartoonClassSecond category) {
		// Example: parentId "Theme" with classId "7" gives "theme=7". A null category gives an
		// empty string.
		return category != null ? (category.parentId != null ? category.parentId
				.toLowerCase() : "")
				+ "=" + category.classId
				: "";
	}

	private String generateQueryString(List<CateGoryClassParent> categoryList) {
		String QueryString = "";
		if (categoryList != null) {
			StringBuilder sb = new StringBuilder();
			for (CateGoryClassParent category : categoryList) {
				// Only categories with selectedIndex above 0 contribute, joined by "&". For
				// example, two of them give "a=x&b=y" from their input and selected class id.
				if (category.selectedIndex > 0) {
					sb.append((sb.length() > 0 ? "&" : "")
							+ category.input
							+ "="
							+ category.getSelectedClassId());
				}
			}
			QueryString = sb.toString();
		}
		return QueryString;
	}
	
    private CartoonClassSecond getMainClassOfCategoryList(
            List<CateGoryClassParent> list) {
        // Returns the selected child only when exactly one category has selectedIndex above 0, and
        // null when none or several do. For example, indexes 0, 3, 0 return child 3 of the second
        // category.
        CartoonClassSecond ci = null;
        if (list != null) {
            for (CateGoryClassParent category : list) {
                if(category.selectedIndex > 0){
                    if(ci==null)
                    ci = category.mCateGoryClassChild.get(category.selectedIndex);
                    else {
                        ci = null;
                        break;
                    }
                }
            }
        }
        return ci;
    }

	private void showCategoryFragment(
			List<CateGoryClassParent> categoryList) {
		showCategoryFragment(generateQueryString(categoryList));
	}

	private void showCategoryFragment(String mQueryString) {
		LogUtil.addLog(LogId.频道.setChannelId(mChannelId), 
				LogAction.view, 
				LogTarget.create("3"), true);
		
		Bundle bundle = new Bundle();
		bundle.putString(
				"channelId",
				""
						+ getActivity().getIntent().getIntExtra("channelId",
								2));
		// The query string is passed both as the first showFragment argument and in the bundle.
		bundle.putString("query", mQueryString);
		showFragment(mQueryString, BaseCategoryFragment.class, bundle);
	}

	@Override
	public void onCategoryChanged(CateGoryClassParent category) {
		// With mCurrentTabInfo null, updateTabSelection clears the tab strip whenever the choice
		// matches no single fetched tab.
		mCurrentTabInfo = null;
		showCategoryFragment(mCategoryList);
		updateTabSelection(mCategoryList);
	}

	@Override
	public void setCategoryReload() {
		// Sends the category request with the same code used after the tab response, and sets
		// state 1 so a reopened popup shows loading.
		iCallBack.viewAction(99999902, null);
		mLoadCategoryState = 1;
	}

	@Override
	public void onCategoryWindowDismiss() {
	}
}
