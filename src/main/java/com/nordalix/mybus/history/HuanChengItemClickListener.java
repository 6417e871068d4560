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
            // The record is read from the static favItems at the same position, so favItems must
            // stay in the same order as collectionList. Fields move across shifted: start stop to
            // code, end stop to address, url to phone, time to url, date to remark.
            record.name = ZhanPaiCollectionActivity.favItems.elementAt(position).getLineName();
            record.code = ZhanPaiCollectionActivity.favItems.elementAt(position).getStartStop();
            record.address = ZhanPaiCollectionActivity.favItems.elementAt(position).getEndStop();
            record.phone = ZhanPaiCollectionActivity.favItems.elementAt(position).getUrl();
            record.url = ZhanPaiCollectionActivity.favItems.elementAt(position).getTime();
            record.remark = ZhanPaiCollectionActivity.favItems.elementAt(position).getDate();

            Intent intent0 = new Intent();
            intent0.putExtra("ZhanZhanSearchParam", record.toBytes());
            // CLEAR_TOP reuses a running result screen and removes the activities above it.
            intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent0.setClass(activity, HcResultActivity.class);
            activity.startActivity(intent0);
        }
    }
