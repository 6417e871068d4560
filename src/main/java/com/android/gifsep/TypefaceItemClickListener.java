/*
 * Acts on a font row's button by reading the label that FontAdapter set on it. "启用" makes this
 * font current in static fields of both MMSEditorActivity and MMSEditorActivityLong, applies it to
 * the adapter's EditText and refreshes the list. "下载" swaps the button for the progress bar and
 * starts a download that TypefaceDownloadListener reports on. Any other label, such as "已选", does
 * nothing.
 */
package com.android.gifsep;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.util.PictureLibManager;

final class TypefaceItemClickListener implements View.OnClickListener {
    final FontAdapter adapter;
    private final TextView button;
    private final int position;
    private final ValueHolder item;
    private final ProgressBar progressBar;

    @Override
    public final void onClick(View view) {
        String s = button.getText().toString();
        String url;
        if(s.equals("启用")) {
        	// Position 0 is the built-in font: family "宋体", an empty extra path and
        	// Typeface.DEFAULT, without reading item.fourth.
        	if(position==0){
            	//1.改变fontFamily判断是否使用系统默认字体
            	MMSEditorActivity.fontFamily = "宋体";
            	
            	MMSEditorActivity.fontFlag = position;
            	MMSEditorActivityLong.fontFamily = "宋体";
            	MMSEditorActivityLong.fontExtra = "";
            	
            	//2.改变编辑框
            	adapter.editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL); 
            }else{
            	MMSEditorActivity.fontFamily = item.first;
            	MMSEditorActivity.fontFlag = position;
            	MMSEditorActivityLong.fontFamily = item.first;
            	// fontExtra carries the font file path, the same one that is loaded into the
            	// EditText below.
            	MMSEditorActivityLong.fontExtra = item.fourth;
            	
            	//2.改变编辑框
            	adapter.editText.setTypeface(Typeface.createFromFile(item.fourth));
            }
        	
        	//3.改变字体列表的选中状态
        	adapter.notifyDataSetChanged();
        	
        } else if(s.equals("下载")){	//下载
        	button.setVisibility(View.GONE);
        	progressBar.setVisibility(View.VISIBLE);
        	// The download goes from item.third to the local path item.fourth, which is the path
        	// FontAdapter checks for existence.
        	url = item.third;
        	PictureLibManager.getInstance(adapter.context).download(url, item.fourth,
                      new TypefaceDownloadListener(this, button, progressBar));
        }
    }
    
    TypefaceItemClickListener(FontAdapter fontAdapter, TextView textView, int j, ValueHolder valueHolder, ProgressBar progressBar1) {
        adapter = fontAdapter;
        button = textView;
        position = j;
        item = valueHolder;
        progressBar = progressBar1;
    }
}
