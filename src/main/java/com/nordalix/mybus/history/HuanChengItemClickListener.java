package com.nordalix.mybus.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.HcResultActivity;
import com.nordalix.mybus.defines.PlanRecord;

// 项点击监听器
    final class HuanChengItemClickListener implements AdapterView.OnItemClickListener
    {
    	final HuanChengCollectionActivity activity;
    	
    	HuanChengItemClickListener(HuanChengCollectionActivity activity) {
    		this.activity = activity;
    	}
    	
        @Override
        public final void onItemClick(AdapterView<?> parent, View v, int position, long lId) {
            // This get only throws when position is outside collectionList. Its result is unused.
            activity.collectionList.get(position);
            
            PlanRecord record = new PlanRecord();
            // The record is read from the static favorites at the same position, so favorites must
            // stay in the same order as collectionList: the start goes to name, the end to phone.
            record.name = ZhanPaiCollectionActivity.favorites.elementAt(position).getName();
            record.phone = ZhanPaiCollectionActivity.favorites.elementAt(position).getPhone();
            Intent intent0 = new Intent();
            intent0.putExtra("ZhanZhanSearchParam", record.toBytes());
            // CLEAR_TOP reuses a running result screen and removes the activities above it.
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent0.setClass(activity, HcResultActivity.class);
            activity.startActivity(intent0);
        }
    }
