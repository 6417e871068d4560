package com.nordalix.mybus.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.RecordsCallback;

import java.util.List;
import java.util.Map;

/**
 * 底部弹出的选择列表。每项是 {"itemname": 文字, "itemselected": "1"/"0"}（见
 * AppUtil2.buildCheckItemsFromArray）。单选时点一项即选中它并回调；多选时点项切换选中，
 * 按确定回调、按取消关闭。回调 RecordsCallback.onRecordsLoaded 收到整个列表。
 */
public final class BusStopPopupWindow extends PopupWindow {
	final RecordsCallback callback;
	final List<Map<String, Object>> items;
	final boolean multiChoice;
	final int itemGravity;
	final BaseAdapter adapter;
	private final LayoutInflater inflater;

	/**
	 * @param title 标题，空串时不显示
	 * @param okText 多选时确定按钮的文字
	 * @param cancelText 多选时取消按钮的文字
	 * @param itemGravity 选项文字的 Gravity
	 */
	public BusStopPopupWindow(Activity activity, RecordsCallback callback, List<Map<String, Object>> items,
			String title, boolean multiChoice, String okText, String cancelText, int itemGravity) {
		super(activity);
		this.callback = callback;
		this.items = items;
		this.multiChoice = multiChoice;
		this.itemGravity = itemGravity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.busstop_popup, null);

		TextView titleView = (TextView) contentView.findViewById(R.id.popup_title);
		if (title == null || title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}

		ListView list = (ListView) contentView.findViewById(R.id.popup_list);
		adapter = new ItemAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ItemClickListener());

		View buttons = contentView.findViewById(R.id.popup_buttons);
		if (multiChoice) {
			Button ok = (Button) contentView.findViewById(R.id.popup_ok);
			ok.setText(okText);
			ok.setOnClickListener(new OkClickListener());
			Button cancel = (Button) contentView.findViewById(R.id.popup_cancel);
			cancel.setText(cancelText);
			cancel.setOnClickListener(new CancelClickListener());
		} else {
			buttons.setVisibility(View.GONE);
		}

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 透明背景使点击外部与返回键可以关闭弹出框
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	final boolean isSelected(int position) {
		return "1".equals(String.valueOf(items.get(position).get("itemselected")));
	}

	final class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView : inflater.inflate(R.layout.busstop_popup_item, parent, false);
			TextView name = (TextView) view.findViewById(R.id.popup_item_name);
			name.setText(String.valueOf(items.get(position).get("itemname")));
			name.setGravity(itemGravity);
			CheckBox check = (CheckBox) view.findViewById(R.id.popup_item_check);
			check.setChecked(isSelected(position));
			return view;
		}
	}

	final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (multiChoice) {
				items.get(position).put("itemselected", isSelected(position) ? "0" : "1");
				adapter.notifyDataSetChanged();
				return;
			}
			for (int i = 0; i < items.size(); i++) {
				items.get(i).put("itemselected", i == position ? "1" : "0");
			}
			dismiss();
			callback.onRecordsLoaded(items);
		}
	}

	final class OkClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
			callback.onRecordsLoaded(items);
		}
	}

	final class CancelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}
}
