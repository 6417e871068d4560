/*
 * A title-bar item that stacks several other items in one FrameLayout and shows one at a time.
 * Items added through addItem fill the container and get a click listener. A click passes the
 * clicked view's child index to setCurrentItem. setCurrentItem shows only that child, hides the
 * rest and then tells the optional toggle listener which view and index are now showing.
 */
package com.brinevik.android.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 多个栏目之间的切换
 * 
 */
public class ToggleTitleItem extends TitleItem<FrameLayout> {

	/**
	 * Filled and emptied together with the container's children in addItem and removeItem, so
	 * getItem indexes line up with the indexes setCurrentItem uses as long as children come only
	 * from these methods.
	 */
	private List<TitleItem<?>> mItems = new ArrayList<TitleItem<?>>();
	private OnToggleListener mOnToggleListener;

	public ToggleTitleItem(Context context, float rightWeight, float leftWeight) {
		super(context,rightWeight, leftWeight);
	}

	public interface OnToggleListener {
		void onToggle(View view, int index);
	}

	

	@Override
	protected FrameLayout instantiateItem(Context context) {
		return new FrameLayout(context);
	}

	/**
	 * 获取指定位置的栏目
	 */
	public TitleItem<?> getItem(int index) {
		return mItems.get(index);
	}

	/**
	 * 为这个容器添加一个栏目
	 */
	public ToggleTitleItem addItem(TitleItem<?> item) {
		mItems.add(item);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// Each view fills the container and is centred. Until setCurrentItem runs, every added
		// item stays visible, stacked with the latest on top.
		getView().addView(item.getView(), params);
		// Replaces any click listener the item's view already had, so a click on it only switches
		// items.
		item.getView().setOnClickListener(new ChildClickListener());
		return this;
	}

	/**
	 * 为该容器设置事件监听
	 */
	public ToggleTitleItem toggleClick(OnToggleListener onToggleListener) {
		this.mOnToggleListener = onToggleListener;
		return this;
	}

	/**
	 * 将该容器中的某个栏目移除
	 */
	public void removeItem(TitleItem<?> titleItem) {
		mItems.remove(titleItem);
		getView().removeView(titleItem.getView());
	}

	/**
	 * 设置当前显示的位置
	 */
	public void setCurrentItem(int position) {
		FrameLayout view = getView();
		
		// A position outside 0 to childCount-1 leaves every child GONE.
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).setVisibility(
					i==position ? View.VISIBLE : View.GONE);
		}
		if (mOnToggleListener != null) {
			// Fires even when the position was already showing, so clicking the visible item calls
			// onToggle again.
			mOnToggleListener.onToggle(view.getChildAt(position), position);
		}

	}

	private class ChildClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The clicked view's place among the container's children becomes the position; for
			// example, the third item added gives 2.
			int index = getView().indexOfChild(view);
			setCurrentItem(index);
		}
	}

}
