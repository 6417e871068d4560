/*
 * Clickable span for links in a news body. URLs starting with "http" in any case open through
 * TitleTicker.openUrl, and "tel" links open the dialer. Any other scheme, such as mailto, does
 * nothing.
 */
package com.nordalix.mybus;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nordalix.mybus.defines.TitleTicker;

final class NewsLinkSpan extends ClickableSpan
{
	final NewsDetailsActivity activity;
	private String url;
	
	NewsLinkSpan (NewsDetailsActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(View widget) {
		if (url.toLowerCase ().startsWith ("http"))
		{
			TitleTicker.openUrl (activity, url);
		}
		else
		{
			if (url.toLowerCase().startsWith ("tel"))
			{
				// open the dialer
				try
				{
					// If starting the dialer fails, for example because no app handles the intent,
					// the tap is silently ignored.
					Intent intent = new Intent (Intent.ACTION_DIAL, Uri.parse (url));
					activity.startActivity (intent);
				}
				catch (Exception ex)
				{
				}
			}
		}
	}
}
