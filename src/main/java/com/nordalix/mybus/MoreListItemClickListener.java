/*
 * Routes taps on the MoreListActivity list to screens or actions. The choice comes from the row's
 * "ItemIndex" value, not its position. Indices 0–2 and 4–6 start an activity, 3 shares text and 7
 * opens weibo. 8 shows registration or account options depending on whether a phone id is set, and
 * 9 opens the new-features demo. Any other index does nothing.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.TitleTicker;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.HashMap;

final class MoreListItemClickListener implements AdapterView.OnItemClickListener
{
	final MoreListActivity activity;
	
	MoreListItemClickListener (MoreListActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onItemClick (AdapterView<?> parent, final View view, int position, long id) {
        Intent intent = null;
        // Each row is a HashMap, and its "ItemIndex" value is parsed as an int. A missing key or a
        // non-numeric value throws, and nothing here catches it.
        int itemIndex = Integer.parseInt (((HashMap)parent.getItemAtPosition (position)).get ("ItemIndex").toString());
        if (itemIndex == 0) 
        {
            intent = new Intent();
            intent.setClass (activity, SelectCityActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 1) 
        {
            intent = new Intent();
            intent.setClass (activity, NewsListActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 2) 
        {
            intent = new Intent();
            intent.setClass (activity, AdviceActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 3) 
        {
        	// The share title is the app_share string followed by "分享". The body is built from the
        	// current AppUtil2.cityCode.
        	StringBuilder builder = new StringBuilder (String.valueOf (activity.getResources ().getString (R.string.app_share)));
        	builder.append ("分享");
        	AppUtil2.shareText (builder.toString ()
        			, AppUtil2.buildShareText (activity, AppUtil2.cityCode)
        			, activity);
        } 
        else if (itemIndex == 4) 
        {
            intent = new Intent();
            intent.setClass (activity, SettingActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 5) 
        {
            intent = new Intent();
            intent.setClass (activity, HelpActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 6) 
        {
            intent = new Intent();
            intent.setClass (activity, AboutActivity.class);
            activity.startActivity (intent);
        } 
        else if (itemIndex == 7) 
        {
            // Only city code "0592" gets the weibo dialog; every other city opens weiboUrl
            // directly.
            if (AppUtil2.cityCode.equals("0592")) 
            {
                MoreListActivity.showWeiboDialog(activity);
            } 
            else 
            {
                TitleTicker.openUrl (activity, AppUtil2.weiboUrl);
            }
        } 
        else if (itemIndex == 8) 
        {
            // Without a phone id the user is sent to registration; once one is set, the account
            // dialog is shown instead.
            if (!HttpRequestTask.isPhoneIdSet()) 
            {
                AppUtil2.openRegister (activity);
            } 
            else 
            {
                MoreListActivity.showAccountDialog(activity);
            }
        } 
        else if (itemIndex == 9) {
	          activity.startActivity(new Intent(activity, NewFunsDemoActivity.class));
	    }
    }
}
