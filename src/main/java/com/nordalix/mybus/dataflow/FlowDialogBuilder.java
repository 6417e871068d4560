/*
 * Builds a SizedDialog that lists the user's flow packages with summed total and used megabytes
 * and a recommendation line, plus optional positive and negative buttons. The setters only store
 * state and return the builder. create() inflates df_packageview and applies that state, so every
 * setter must be called before it. The dialog and listener fields are package-private because
 * PositiveClickListener and NegativeClickListener read them on click. dismiss() acts on the most
 * recently created dialog.
 */
package com.nordalix.mybus.dataflow;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.util.List;

public final class FlowDialogBuilder {
	SizedDialog dialog;
	private View view;
	private String title = "提示";
	private boolean cancelable = true;

	private String positiveText;
	DialogInterface.OnClickListener positiveListener;

	private String negativeText;
	DialogInterface.OnClickListener negativeListener;

	private String recommend;
	private List<FlowPackage> packages;
	private Context context;

	public FlowDialogBuilder(Context context) {
		this.context = context;
	}

	public FlowDialogBuilder setPackages(List<FlowPackage> packages,
			String recommend) {
		this.packages = packages;
		this.recommend = recommend;
		return this;
	}

	public FlowDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public FlowDialogBuilder setNotCancelable() {
		this.cancelable = false;
		return this;
	}

	/**
	 * Does nothing if create() has not run yet.
	 */
	public FlowDialogBuilder dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
		return this;
	}

	public FlowDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	public FlowDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public SizedDialog create() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new SizedDialog(context);
		view = inflater.inflate(R.layout.df_packageview, null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		// A null or empty title leaves the title view at whatever visibility the layout gives it.
		if (title != null && !title.equals("")) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		}

		// Only the text decides whether a button shows. A button with text but a null listener
		// still appears, and tapping it just dismisses the dialog.
		if (positiveText != null) {
			Button btnPositive = (Button) view.findViewById(R.id.positiveButton);
			btnPositive.setText(positiveText);
			btnPositive.setOnClickListener(new PositiveClickListener(this));
		} else {
			view.findViewById(R.id.button_layout).setVisibility(View.GONE);
			view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
		}

		if (negativeText != null) {
			Button btnnegative = (Button) view.findViewById(R.id.negativeButton);
			btnnegative.setText(negativeText);
			btnnegative.setOnClickListener(new NegativeClickListener(this));
		} else {
			view.findViewById(R.id.button_layout2).setVisibility(View.GONE);
			view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
		}
		
		ListView lv = (ListView) view.findViewById(R.id.lv);
		TextView tvTotalPackage = (TextView) view.findViewById(R.id.totalofpackage);		
		TextView tvTotalUsed = (TextView) view.findViewById(R.id.totalofused);
		TextView tvRecommend = (TextView) view.findViewById(R.id.recommend);
		final View ll_line= view.findViewById(R.id.lll);		
				
		if (packages != null && packages.size() > 0) {
			FlowPackageAdapter adapter = new FlowPackageAdapter(context, packages);
			lv.setAdapter(adapter);
			// More than three packages set the list height to dialogWidth, which is 300dp in
			// pixels; at density 2.0 that is 600px.
			if (packages.size() > 3) {
				lv.getLayoutParams().height = SizedDialog.dialogWidth(context);
			}
			// Flow strings are parsed as doubles, so a non-numeric value throws
			// NumberFormatException out of create(). Example: 1024.4 and 511.7 sum to 1536.1,
			// shown as 1536MB.
			Double totals = 0.0;
			Double useds = 0.0;
			for (int i = 0; i < packages.size(); i++) {
				totals += Double.parseDouble(packages.get(i).getTotalFlow());
				useds += Double.parseDouble(packages.get(i).getUsedFlow());
			}
			tvTotalPackage.setText("您目前已订套餐如下（总流量" + Math.round(Double.valueOf(totals)) + "MB）：");
			tvTotalUsed.setText("您本月至今已使用：" + Math.round(Double.valueOf(useds)) + "MB");
			tvRecommend.setText("推荐使用：" + recommend);
			// Only an exactly empty recommend hides the recommendation row.
			if("".equals(recommend)){  //推荐使用为空，不显示这行
				ll_line.setVisibility(View.GONE);
			}		
		} else {
								
			// With no packages, the used-flow row is hidden, but the recommendation is still set
			// even when it is empty.
			View usedLine=view.findViewById(R.id.ll_used);
			tvTotalPackage.setText("亲，您目前尚未开通任何流通套餐哦");			
		    usedLine.setVisibility(View.GONE);			
			tvRecommend.setText("推荐使用：" + recommend);					
		}
		
								
		dialog.setContentView(view);
		
		dialog.setCancelable(cancelable);
		
		return dialog;
	}
}
