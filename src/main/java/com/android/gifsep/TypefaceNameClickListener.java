/*
 * Gives the font name the same behaviour as the row's button, keyed on the button's label. "启用"
 * selects the font, and "下载" starts a download that TypefaceNameDownloadListener reports on.
 * Unlike TypefaceItemClickListener, selecting a font sets only MMSEditorActivity.fontFamily and
 * fontFlag and leaves the MMSEditorActivityLong fields unchanged.
 */
package com.android.gifsep;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.util.PictureLibManager;

final class TypefaceNameClickListener implements View.OnClickListener {
	final FontAdapter adapter;
    private final TextView button;
    private final int position;
    private final ValueHolder item;
    private final ProgressBar progressBar;

    @Override
    public final void onClick(View view) {
        // The name has no label of its own, so the decision is read from the paired button.
        String s = button.getText().toString();
        String url;
        if(s.equals("启用")) {
            // Position 0 is the built-in font, set with Typeface.DEFAULT; other positions load the
            // file at item.fourth.
            if(position==0){
            	//1.改变fontFamily判断是否使用系统默认字体
            	MMSEditorActivity.fontFamily = "宋体";
            	
            	MMSEditorActivity.fontFlag = position;
            	
            	//2.改变编辑框
            	adapter.editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL); 
            }else{
            	MMSEditorActivity.fontFamily = item.first;
            	MMSEditorActivity.fontFlag = position;
            	
            	//2.改变编辑框
            	adapter.editText.setTypeface(Typeface.createFromFile(item.fourth));
            }
            
        	
        	//3.改变字体列表的选中状态
        	adapter.notifyDataSetChanged();
        } else if(s.equals("下载")){	//下载
        	button.setVisibility(View.GONE);
        	progressBar.setVisibility(View.VISIBLE);

        	// The source and target match the button's download, so either click produces the file
        	// that FontAdapter checks for.
        	url = item.third;
        	PictureLibManager.getInstance(adapter.context).download(url, item.fourth,
                      new TypefaceNameDownloadListener(this, button, progressBar));
        }    
    }
    
    TypefaceNameClickListener(FontAdapter fontAdapter, TextView textView, int j,
    		ValueHolder valueHolder, ProgressBar progressBar1) {
    	adapter = fontAdapter;
        button = textView;
        position = j;
        item = valueHolder;
        progressBar = progressBar1;
    }
}
