package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class AdviceReplyItemClickListener implements OnItemClickListener{
	final AdviceAndReplyActivity activity;
	AdviceReplyItemClickListener(AdviceAndReplyActivity activity){
		this.activity=activity;
	}
	public final void onItemClick(AdapterView<?> adapter, View arg0, int index, long arg3) {
		try{
			activity.adviceData.get(index-1);
		}catch(Exception ex){}
	}
	
}
