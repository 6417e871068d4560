/*
 * Base adapter for a single list of T that it holds by reference, so add, insert, remove and clear
 * change the caller's list. Subclasses implement getView and load images through setImageByURL,
 * which uses the options returned by getDisplayImageOptions. None of the data methods notify the
 * view, so callers must call notifyDataSetChanged afterwards. The scroll state is only stored here
 * for subclasses to check.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenia.android.view.CustomerImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brinevik.android.R;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.image.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter {
	private String TAg = "zhangsan";
	protected List<T> arrays;
	protected Context context;
	protected Object object = new Object();
	/**
	 * Column count per row for grid-style subclasses; it is 0 unless the three-argument
	 * constructor sets it.
	 */
	protected int gridItemNum = 0;
	protected LayoutInflater mInflater;

	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private DisplayImageOptions displayImageOptions;

	public BaseListViewAdapter(Context context, List<T> arrays) {
		this.context = context;
		this.arrays = arrays;
		mInflater = LayoutInflater.from(context);
		// Calls the overridable getDisplayImageOptions during construction, so an override runs
		// before the subclass's own fields are assigned.
		displayImageOptions = getDisplayImageOptions();
	}

	/**
	 * Unlike the two-argument form, this leaves mInflater and displayImageOptions null.
	 */
	public BaseListViewAdapter(Context context, List<T> arrays, int maxItemNum) {
		this.context = context;
		this.arrays = arrays;
		this.gridItemNum = maxItemNum;
	}

	protected DisplayImageOptions getDisplayImageOptions() {
		return ImageLoadHelper.createDisplayImageOptions(R.drawable.favorite_simple,
				true, true);
	}

	public void addDatas(ArrayList<T> arraysIn) {
		if (arraysIn == null) {
			return;
		}
		// When the list is null it stays null and the new items are dropped.
		if (this.arrays != null) {
			this.arrays.addAll(arraysIn);
		}
	}

	public void setDatas(ArrayList<T> arraysIn) {
		if (arraysIn == null) {
			return;
		}
		if (this.arrays == null) {
			return;
		}

		int insize = arraysIn.size();
		int size = this.arrays.size();
		// Does nothing when the current list is empty, whatever arraysIn holds.
		if (size <= 0) {
			return;
		}
		// Equal sizes swap in the caller's list itself; a shorter arraysIn overwrites only the
		// leading entries, e.g. size 5 and insize 3 replace indices 0 to 2 and keep 3 and 4; a
		// longer arraysIn changes nothing.
		if (size == insize) {
			this.arrays = arraysIn;
		} else if (size > insize) {
			for (int i = 0; i < insize; i++) {
				this.arrays.set(i, arraysIn.get(i));
			}
		}
	}

	public void remove(T obj){
		if(arrays!=null){
			arrays.remove(obj);
		}
	}
	
	public void insert(T obj, int pos){
		if(arrays!=null){
			// pos must lie between 0 and the list size, or List.add throws
			// IndexOutOfBoundsException.
			arrays.add(pos, obj);
		}
	}
	
	public void clearDatas() {
		if (this.arrays != null) {
			this.arrays.clear();
		}
	}

	public List<T> getList() {
		return arrays;
	}

	public int getCount() {
		return arrays == null ? 0 : arrays.size();
	}

	public T getItem(int position) {
		return arrays == null ? null : arrays.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void clearAdapter() {
		// After this, getCount returns 0 and getItem returns null.
		arrays = null;
		context = null;
		object = null;
	}

	public void clearImage() {

	}

	public void clearImageByIndex(int start, int end) {

	}

	public void setImageByIndex(int index, int position) {

	}

	protected int getEnd(int end) {
		// Clamps an end index to the list size, e.g. end 20 with 12 items gives 12.
		return end > arrays.size() ? arrays.size() : end;
	}

	protected void setImageByURL(CustomerImageView img, String imageURL,
			int position) {
		ImageFetcher.displayImage(imageURL, img, displayImageOptions);
	}

	protected void setImageByURL(ImageView img, String imageURL) {
		ImageFetcher.displayImage(imageURL, img, displayImageOptions);
	}

	protected boolean isScrollStateIdle() {
		return scrollState == OnScrollListener.SCROLL_STATE_IDLE;
	}

	protected void setImgBackgroundDrawable(CustomerImageView img,
			String imageURL, int position) {
		setImageByURL(img, imageURL, position);
	}

	public void setScrollState(int state) {
		scrollState = state;
	}

	public int getScrollState() {
		return scrollState;
	}

	public void setIsEditMode(boolean isEditMode) {

	}

	/**
	 * 列表列数
	 * 
	 * @return
	 */
	public int getGridItemNum() {
		return gridItemNum;
	}

	public void addLockImage(String url) {

	}
	
	public void addLockImage(String[] url) {

	}

}
