/*
 * Handles a tap on the news image by acting on the item's trimmed title according to its secondary
 * code. Codes come in pairs n and n+10. 1/11 do nothing and 2/12 dial an all-digit title or
 * otherwise open it as a link. 3/13 open it unchanged, 4/14 open the dialer and 5/15 pass it to
 * TitleTicker.launchTarget. A null item, a blank title or any other code does nothing, and
 * exceptions are printed.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nordalix.mybus.defines.TitleTicker;

final class NewsDetailsClickListener implements View.OnClickListener
{
	final NewsDetailsActivity activity;
	
	private NewsDetailsClickListener (NewsDetailsActivity activity) {
		this.activity = activity;
	}

	NewsDetailsClickListener (NewsDetailsActivity activity, byte unused) {
		this (activity);
	}

	@Override
    public final void onClick(View view)
    {
		if (activity.newsItem == null)
		{
			return;
		}
		if (activity.newsItem.getTitle().trim().equals (""))
		{
			return;
		}
		try
		{
			if (activity.newsItem.getSecondary().equals ("1") || activity.newsItem.getSecondary().equals ("11"))
			{
				return;				
			}
			else
			{
				if (activity.newsItem.getSecondary().equals("2") || activity.newsItem.getSecondary().equals("12"))
				{
					// 通过链接查看
					String url = activity.newsItem.getTitle ().trim ();
					// An all-digit title such as "5551234" becomes tel:5551234 in the dialer;
					// anything else is treated as a URL.
					if (TextUtils.isDigitsOnly (url))
					{
						// open the dialer
						Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse ("tel:" + url));
						activity.startActivity (intent);
					}
					else
					{
						if (!url.equals (""))
						{
							if (!url.startsWith ("http"))
							{
								url = "http://" + url;
							}
							TitleTicker.openUrl (activity, url);
						}
						else
						{
							return;
						}
					}
				}
				else
				{
					if (activity.newsItem.getSecondary().equals("3") || activity.newsItem.getSecondary().equals("13"))
					{
						// Web link
						String webUrl = activity.newsItem.getTitle ().trim ();
						if (!webUrl.equals (""))
						{
							// Unlike codes 2/12, no http prefix is added here.
							TitleTicker.openUrl (activity, webUrl);
						}
						else
						{
							return;
						}
					}
					else
					{
						if (activity.newsItem.getSecondary().equals("4") || activity.newsItem.getSecondary().equals("14"))
						{
							// 拨打电话
							String telNumber = activity.newsItem.getTitle ().trim ();
							if (!telNumber.equals (""))
							{
								// ACTION_DIAL only fills in the number in the dialer; the user
								// still places the call.
								Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse ("tel:" + telNumber));
								activity.startActivity (intent);
							}
							else
							{
								return;
							}
						}
						else
						{
							if (activity.newsItem.getSecondary().equals ("5") || activity.newsItem.getSecondary().equals ("15"))
							{
								// 跳转链接
								if (!activity.newsItem.getTitle().trim().equals (""))
								{
									TitleTicker.launchTarget (activity, activity.newsItem.getTitle().trim());
								}
								else
								{
									return;
								}
							}				
						}
					}
					
				}
			}			
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
    }
}
