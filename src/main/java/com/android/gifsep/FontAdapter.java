/*
 * Feeds a GridView with either the fixed colour swatches or font rows, chosen by type (1 or 2).
 * Colour cells mark the one at MMSEditorActivity.sendStatus. Font rows are cached in
 * MMSEditorActivity.viewCache under item.third. Each row shows a button whose text ("已选", "启用" or
 * "下载") is the state that TypefaceItemClickListener and TypefaceNameClickListener read on click.
 * Those listeners change MMSEditorActivity.fontFlag and call notifyDataSetChanged, which reruns
 * getView and moves the "已选" label to the new row.
 */
package com.android.gifsep;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.sdk.R;

import java.io.File;
import java.util.List;

/**
 * 文字排版ADAPTER
 */
public class FontAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	//所有的颜色值
	public static String[] colors = {"#000000","#EE00EE","#00F5FF","#00EE00",
		"#EEEE00","#EE7600","#1C7EFB","#FB1C31"};
	//数据类型 1:颜色数据 2:字体数据
	private int type = 0;
	
	//GridView屏幕的宽度
	private int itemSize;
	//GridView的列数
	private int columnCount;
	
	private List<ValueHolder> items;	//字体列表
	
	//编辑文字
	EditText editText;
	
	/**
	 * The listeners pass this to PictureLibManager.getInstance when they start a download.
	 */
	Context context;
	
	
	/**
	 * @param type     1: 颜色值, 2:预设字体
	 */
	public FontAdapter(Context context, int type, List<ValueHolder> items,int columnCount ,
			int itemSize,EditText editText){
		this.editText = editText;
		this.context = context;
		this.type = type;
		this.columnCount = columnCount;
		this.itemSize = itemSize;
		this.items = items;
	
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// With no item list the adapter counts the colour table, so getCount returns 8.
		if(items==null){
			return colors.length;
		}else{
			return items.size();
		}	
	}
	@Override
	public Object getItem(int position) {
		if(items==null){
			return colors[position];
		}else{
			return items.get(position);
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//颜色值
		if(type==1){
			// The cast only holds when items is null, so type 1 must be built with a null list.
			String item = (String) getItem(position);
			if(item!=null){
				// A new cell is inflated on every call, so a recycled convertView is never reused
				// for colours.
				convertView = inflater.inflate(R.layout.sdk_cm_mms_editor2_typefaceitem2, null);
				ImageView mms_edit_typeface_color = (ImageView) convertView.findViewById(
						R.id.mms_edit_typeface_color);
				
				ImageView mms_edit_typeface_item_selected = (ImageView) convertView.findViewById(
						R.id.mms_edit_typeface_selected);
				// Only the cell whose position equals MMSEditorActivity.sendStatus shows the
				// selected mark.
				if(position == MMSEditorActivity.sendStatus){
					mms_edit_typeface_item_selected.setVisibility(View.VISIBLE);
				}else{
					mms_edit_typeface_item_selected.setVisibility(View.GONE);
				}
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize/12,itemSize/12);
				mms_edit_typeface_color.setLayoutParams(lp);
				mms_edit_typeface_color.setBackgroundColor(Color.parseColor(item));
				convertView.setTag(item);
				AbsListView.LayoutParams itemLp = new AbsListView.LayoutParams(itemSize/12,itemSize/12);
				convertView.setBackgroundColor(0xFF00FFFF);
				convertView.setLayoutParams(itemLp);
			}
		}else{
			//预设字体
			if (type==2) {
				ValueHolder item = (ValueHolder) getItem(position);
				if(item!=null){
					// A cached row for this key is used in place of the view the list offers, so
					// the same row object, with its progress bar state, comes back on each bind.
					if(MMSEditorActivity.viewCache.get(item.third)!=null){
						convertView = MMSEditorActivity.viewCache.get(item.third);
					}else{
						convertView = inflater.inflate(R.layout.sdk_cm_mms_editor2_typefaceitem, null);
					}
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemSize/3,
							AbsListView.LayoutParams.WRAP_CONTENT);
					convertView.setLayoutParams(lp);
					TextView mms_edit_typeface_name = (TextView) convertView.findViewById(
							R.id.mms_edit_typeface_name);
					TextView mms_edit_typeface_btn = (TextView) convertView.findViewById(
							R.id.mms_edit_typeface_btn);
					ProgressBar mms_edit_typeface_progress = (ProgressBar) convertView.findViewById(
							R.id.mms_edit_typeface_progress);
					
					mms_edit_typeface_name.setText(item.first);
						// The selected font takes priority; otherwise a null file path or an
						// existing file gives "启用", and a missing file gives "下载".
						if(MMSEditorActivity.fontFlag==position){
							mms_edit_typeface_btn.setText("已选");
							mms_edit_typeface_btn.setTextColor(Color.parseColor("#53d769"));
							mms_edit_typeface_btn.setBackgroundResource(R.drawable.mms_typeface_moren);
						}else{
							//没有字体文件路径时直接可启用
							if(item.fourth==null){
								mms_edit_typeface_btn.setText("启用");
								mms_edit_typeface_btn.setTextColor(Color.parseColor("#1c7efb"));
								mms_edit_typeface_btn.setBackgroundResource(R.drawable.mms_typeface_xuanz);
							}else{
								boolean flag = false;
								// Existence is checked on every bind, so after a download the next
								// notifyDataSetChanged turns "下载" into "启用".
								File file = new File(item.fourth);
								if(file.exists()){
									flag = true;
								}
								if(flag){
									mms_edit_typeface_btn.setText("启用");
									mms_edit_typeface_btn.setTextColor(Color.parseColor("#1c7efb"));
									mms_edit_typeface_btn.setBackgroundResource(R.drawable.mms_typeface_xuanz);
								}else {
									mms_edit_typeface_btn.setText("下载");
									mms_edit_typeface_btn.setTextColor(Color.parseColor("#ababab"));
									mms_edit_typeface_btn.setBackgroundResource(R.drawable.mms_typeface_downzai);
								}
							}
						}

					// New listeners replace the old ones on each bind, so a cached row always acts
					// on the current position and item.
					mms_edit_typeface_btn.setOnClickListener(new TypefaceItemClickListener(this,
							mms_edit_typeface_btn, position, item, mms_edit_typeface_progress));
					mms_edit_typeface_name.setOnClickListener(new TypefaceNameClickListener(this,
							mms_edit_typeface_btn, position, item, mms_edit_typeface_progress));
					
					// Only the first row built for a key is stored; later binds get it back
					// through the lookup above.
					if(MMSEditorActivity.viewCache.containsKey(item.third)){
					}else{
						MMSEditorActivity.viewCache.put(item.third, convertView);
					}
					
				}
			} 
		}
		
		// For an unknown type or a null item, convertView is returned as passed in, which may be
		// null.
		return convertView;
	}
}
