/*
 * Click handler for the add button: it opens ZhanZhanParamActivity with the boolean extra
 * "AddZhanPaiFav" set to true, leaving the collection activity running beneath it.
 */
package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;

import com.nordalix.mybus.ZhanZhanParamActivity;

// 新增按钮点击监听器
    final class HuanChengAddClickListener implements View.OnClickListener
    {
    	final HuanChengCollectionActivity activity;
    	
    	HuanChengAddClickListener(HuanChengCollectionActivity activity) {
    		this.activity = activity;
    	}
    	
        @Override
        public final void onClick(View v) {
    		Intent intent = new Intent();
    		intent.putExtra("AddZhanPaiFav", true);
    		intent.setClass(activity, ZhanZhanParamActivity.class);
    		activity.startActivity(intent);
        }
    }
