package com.nordalix.mybus;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class AdviceItemClickListener2 implements OnItemClickListener{
	final AdviceAndReplyActivity activity;
	AdviceItemClickListener2(AdviceAndReplyActivity activity){
		this.activity=activity;
	}
	public final void onItemClick(AdapterView<?> adapter, View arg0, int index, long arg3) {
		try{
			activity.adviceData.get(index-1);
		}catch(Exception ex){}
	}
	
}
