/*
 * Drop-down popup that lists category rows, each a label plus a horizontal list of choices, with
 * loading and reload views driven by a numeric state. The owner sets a callback, feeds in the
 * category list and state, then shows the popup under an anchor. A selection writes selectedIndex
 * back into the shared CateGoryClassParent objects and notifies the callback, which rebuilds its
 * query from them. Dismissing clears the anchor's selected state and tells the callback. Tapping
 * the reload view shows loading again and asks the callback to fetch the categories once more.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CateGoryClassParent;
import com.melvenia.android.view.adapter.CategoryPopupListAdapter;
import com.brinevik.android.R;
import com.nordalix.mybus.defines.HorizontalListView;

import java.util.ArrayList;

public class ChannelCategoryListWindow extends PopupWindow implements AdapterView.OnItemSelectedListener {

	/**
	 * Implemented by the owning view: onCategoryChanged runs after a choice,
	 * onCategoryWindowDismiss after dismiss, and setCategoryReload when the reload view is tapped.
	 */
	public interface ICategoryChangeCallback {
		public void onCategoryChanged(CateGoryClassParent category);
		public void onCategoryWindowDismiss();
		public void setCategoryReload();
	}

	private View mAnchorView;
	private ViewGroup mContentView;
	ICategoryChangeCallback mCallback;
	/**
	 * Cleared after the first selection made while a category list is set, so the -1 to 0 reset in
	 * onItemSelected runs once.
	 */
	private boolean mFirstClick = true;
	private ArrayList<CateGoryClassParent> mCategoryList;
	View mLoadingView;
	View mReloadView;

	public ChannelCategoryListWindow(Context context) {
		super(context);
		init(context);
	}

	public void setCallback(ICategoryChangeCallback callback) {
		mCallback = callback;
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		anchor.setSelected(true);
		// Kept so that dismiss can clear the anchor's selected state.
		this.mAnchorView = anchor;
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		if(mCallback!=null){
		    mCallback.onCategoryWindowDismiss();
		}
		mAnchorView.setSelected(false);
	}

	private void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.category_popup_layout, null);
		mLoadingView = contentView.findViewById(R.id.category_loading);
		mLoadingView.setVisibility(View.VISIBLE);
		mReloadView = contentView.findViewById(R.id.category_reload);
		// Reload shows the loading view at once and hides itself until a later error state shows
		// it again.
		mReloadView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mLoadingView.setVisibility(View.VISIBLE);
				mReloadView.setVisibility(View.GONE);
				if(mCallback!=null){
			        mCallback.setCategoryReload();
				}
			}});
		mContentView = (ViewGroup) contentView
				.findViewById(R.id.category_pop_container);
		// A tap on the popup's root, outside the rows, closes it.
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setWindowLayoutMode(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(contentView);
		setOutsideTouchable(true);
		setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setCategoryList(
			ArrayList<CateGoryClassParent> categoryList) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (categoryList != null) {
			// Rows are rebuilt from scratch only for a non-null list. A null list leaves the old
			// rows in place but still sets mCategoryList to null.
			mContentView.removeAllViews();
			int size = categoryList.size();
			for (int i = 0; i < size; i++) {
				CateGoryClassParent category = categoryList.get(i);
				View categoryView = inflater.inflate(
						R.layout.category_popup_line, mContentView, false);
				mContentView.addView(categoryView);
				setCategory(category, categoryView);
				// A 1-pixel divider goes between rows, so 3 categories give 3 rows and 2 dividers.
				if (i != size - 1) {
					ImageView divider = new ImageView(this.getContext());
					divider.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, 1));
					divider.setBackgroundResource(R.color.divider);
					mContentView.addView(divider);
				}
			}
		}
		mCategoryList = categoryList;
	}
	
	
	/**
	 * State 2 hides loading, 0 and 1 show it, and any other value such as -1 hides loading and
	 * shows the reload view. Only that last branch touches the reload view, so it stays visible
	 * until it is clicked.
	 */
	public void setState(int state) {
		// state:0:开始加载，1结束加载分类，2结束加载编辑信息，-1加载出错，需要允许重新加载
		if (state == 2)
			mLoadingView.setVisibility(View.GONE);
		else if (state == 0 || state == 1)
			mLoadingView.setVisibility(View.VISIBLE);
		else {
			mLoadingView.setVisibility(View.GONE);
			mReloadView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Taken from the inflated content view, so it works only after init has set that view.
	 */
	public Context getContext() {
		return this.getContentView().getContext();
	}

	private void setCategory(CateGoryClassParent category, View categoryView) {
		ViewGroup vg = (ViewGroup) categoryView;
		TextView tagView = (TextView) vg.findViewById(R.id.category_tag);
		tagView.setText(category.value + ":");
		HorizontalListView list = (HorizontalListView) vg
				.findViewById(R.id.category_listview);
        // The list's tag is its CateGoryClassParent, which onItemSelected reads back and which
        // findViewWithTag uses to find the list again.
        list.setAdapter(new CategoryPopupListAdapter(getContext(), category));
        list.setSelection(category.selectedIndex);
        list.setOnItemSelectedListener(this);
        list.setTag(category);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CateGoryClassParent category = (CateGoryClassParent) parent.getTag();
		category.selectedIndex = position;
		// On the first selection, every category still at -1 is moved to 0 and its adapter
		// refreshed, so later query building never sees -1.
		if (mFirstClick) {
			if(mCategoryList!=null){
			    for (CateGoryClassParent c : mCategoryList) {
			    	if (c.selectedIndex == -1){
			    		c.selectedIndex = 0;
			    		HorizontalListView list = (HorizontalListView) mContentView.findViewWithTag(c);
			    		if(list!=null){
			    		    ((CategoryPopupListAdapter) list.getAdapter()).notifyDataSetChanged();
			    		}
			    	}
			    }
			    mFirstClick = false;
			}
		}
		if (mCallback != null) {
			mCallback.onCategoryChanged(category);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
