/*
 * Adapts a FlowPackage list to df_packageview_item rows for FlowDialogBuilder. Each row shows the
 * package's name, its rounded total and used MB, and a Chinese ordinal label. Rows are addressed
 * only by position: getItem returns null and getItemId returns 0.
 */
package com.nordalix.mybus.dataflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.List;

final class FlowPackageAdapter extends BaseAdapter {
	private Context context;
	private List<FlowPackage> packages;

	public FlowPackageAdapter(Context context, List<FlowPackage> packages) {
		this.context = context;
		this.packages = packages;
	}

	public int getCount() {
		return this.packages.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		// A recycled row is reused, and every field is rewritten below, so no old text remains.
		if (view == null) {
			view = layoutinflater.inflate(R.layout.df_packageview_item, null);
		}
		TextView tvNumber = (TextView) view.findViewById(R.id.counts);
		TextView tvName = (TextView) view.findViewById(R.id.pname);
		TextView tvTotalFlow = (TextView) view.findViewById(R.id.flowtotal);
		TextView tvUsedFlow = (TextView) view.findViewById(R.id.flowused);
		tvName.setText(packages.get(i).getName());
		// parseDouble throws on a non-numeric flow string; Math.round turns 99.5 into 100.
		tvTotalFlow.setText("套餐总流量"
				+ Math.round(Double.parseDouble(packages.get(i).getTotalFlow()))
				+ "MB");
		tvUsedFlow.setText("当前已使用"
				+ Math.round(Double.parseDouble(packages.get(i).getUsedFlow()))
				+ "MB");
		// Position 0 becomes 一 and position 9 (number 10) becomes 一十, through
		// SizedDialog.toChineseNumber.
		tvNumber.setText("套餐"
				+ SizedDialog.toChineseNumber(String.valueOf(i + 1)));
		return view;
	}
}
