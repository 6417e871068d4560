/*
 * Long-press handler for the news image that needs a non-blank title. Codes 0, 1 and 2 open the
 * title in WebViewActivity through the "HomeUrl" extra, and code 3 starts a direct call to it. It
 * always returns false, so the long press is not reported as consumed. Exceptions are ignored.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class NewsDetailsLongClickListener implements View.OnLongClickListener
{
	final NewsDetailsActivity activity;
	
	private NewsDetailsLongClickListener (NewsDetailsActivity activity) {
		this.activity = activity;
	}

	NewsDetailsLongClickListener (NewsDetailsActivity activity, byte unused) {
		this (activity);
	}

	@Override
    public final boolean onLongClick(View view)
    {
		if (activity.newsItem == null)
		{
			return false;
		}
		if (activity.newsItem.getTitle().trim().equals (""))
		{
			return false;
		}
		try
		{
			if (activity.newsItem.getSecondary().equals ("0") || activity.newsItem.getSecondary().equals ("1")
					|| activity.newsItem.getSecondary().equals ("2"))
			{
				// 通过链接查看
				String url = activity.newsItem.getTitle().trim();
				Intent intent = new Intent();
				intent.putExtra("HomeUrl", url);
				intent.setClass (activity, WebViewActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				if (activity.newsItem.getSecondary().equals ("3"))
				{
					// call the phone
					Intent intent = new Intent (Intent.ACTION_CALL, Uri.parse ("tel:" + activity.newsItem.getTitle().trim()));
					activity.startActivity (intent);
				}
			}			
		}
		catch (Exception ex)
		{			
		}
		return false;
    }
}
