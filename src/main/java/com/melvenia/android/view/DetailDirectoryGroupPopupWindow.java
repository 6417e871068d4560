/*
 * Shows a list of QuickGroupInfo items in a drop-down PopupWindow under an anchor view, and
 * reports the tapped item and each dismissal to an IPopupDataCallBack. The constructor builds the
 * window. A touch on the content or a Back press dismisses the window and drops it, so
 * showPopupWindowAt builds it again from the same list.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvenia.android.model.bean.QuickGroupInfo;
import com.melvenia.android.view.adapter.DetailDirectoryPopupWindowAdapter;
import com.melvenia.app.iface.IPopupDataCallBack;
import com.brinevik.android.R;

import java.util.ArrayList;

/**
 * 漫画组的popupwindow
 */
public class DetailDirectoryGroupPopupWindow implements PopupWindow.OnDismissListener{
	Context mContext;
	ArrayList<QuickGroupInfo> mDataList;
	/**
	 * Null after a touch or Back dismissal. showPopupWindowAt rebuilds it when it finds it null.
	 */
	PopupWindow mPopupWindow;
	IPopupDataCallBack callBack;
	
	public DetailDirectoryGroupPopupWindow(Context context ,ArrayList<QuickGroupInfo> dataList ,IPopupDataCallBack call){
		mContext = context;
		mDataList = dataList;
		callBack = call;
		initPoputWindow();
	}
	
	/**
	 * Each run builds a new window and a new adapter over mDataList, replacing any earlier window
	 * held in the field.
	 */
	private void initPoputWindow(){
		LayoutInflater li = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.detail_directory_popup_layout, null);
		ListView mClassifyListView = (ListView)layout.findViewById(R.id.groupListView);
		DetailDirectoryPopupWindowAdapter adapter = new DetailDirectoryPopupWindowAdapter(mContext,mDataList);
		mClassifyListView.setAdapter(adapter);
		mClassifyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismissing first fires onDismiss, so the callback gets callBackDismiss before
				// callBackValue. The position indexes mDataList directly, so the adapter rows must
				// follow that list's order.
				hidePopupWindow();
				QuickGroupInfo info = mDataList.get(position);
				callBack.callBackValue(info);
			}
		});
		
		mPopupWindow = new PopupWindow(layout);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mPopupWindow != null) {
					mPopupWindow.dismiss();
					// After this the field is null, so hidePopupWindow and isOpen do nothing
					// until showPopupWindowAt builds the window again.
					mPopupWindow = null;
				}
				return false;
			}
		});
		mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(event.getAction() == KeyEvent.ACTION_DOWN) {//如果是按下操作
						if(keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
							if(mPopupWindow != null) {
								mPopupWindow.dismiss();
								mPopupWindow = null;
							}
						}
					}
					// Returning true consumes every key, Back or not, while the content has focus.
					return true;
				}
		});
		mPopupWindow.setOnDismissListener(this);
	}
	
	/**
	 * 根据参数显示popwindow
	 * @param anchorView
	 */
	public void showPopupWindowAt(View anchorView){
		// A window dropped by a touch or Back dismissal is rebuilt here before showing.
		if(mPopupWindow == null) {
			initPoputWindow();
		}
		if(mPopupWindow != null && anchorView != null) {
			// The width copies the anchor at show time, so an anchor that has not been laid out
			// yet gives a width of 0.
			mPopupWindow.setWidth(anchorView.getWidth());
			mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			mPopupWindow.showAsDropDown(anchorView);
		}
	}
	
	/**
	 * 隐藏popupwindow
	 */
	public void hidePopupWindow(){
		// Unlike the touch and Back handlers, this keeps the window, so the next show reuses it.
		if(mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
	}
	
	public boolean isOpen(){
		boolean isOpen = false;
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public void onDismiss() {
		// Runs for each dismissal, whether it comes from an item tap, hidePopupWindow, a touch,
		// Back or an outside touch.
		callBack.callBackDismiss();
	}
}
