/*
 * Touches views, so it must run on the UI thread after the news-detail request completes. It
 * dismisses the progress dialog and acts only when resultCode is 1011: it parses responseBytes
 * into the activity's newsItem, then fills in the image, title and body. The image comes from the
 * matching entry in NewsTitleService's list if that entry already holds one. Otherwise it is
 * loaded from a file in the app directory on external storage, or else from the network and saved
 * to that file. Any exception finishes the activity.
 */
package com.nordalix.mybus;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusItem;
import com.nordalix.mybus.defines.MyTextView;
import com.nordalix.mybus.defines.StationInfo;

import java.util.Vector;

final class NewsDetailsLoader implements Runnable
{
	final NewsDetailsActivity activity;
	
	NewsDetailsLoader (NewsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run()
    {
		String imageUrl;
		try
		{
		    // remove progress dialog
            this.activity.dismissDialog ();						
	 		// With any other result code, the screen stays as it is after the dialog is dismissed.
	 		if (this.activity.resultCode == 1011)
			{
	 			// show detail here
				if (this.activity.responseBytes == null || this.activity.responseBytes.length == 0)
				{
				    // no response data
		 			this.activity.finish();
		 			return;
				}
				// The parsed item is stored on the activity, and the image click listeners
				// attached below read it from there.
				this.activity.newsItem = StationInfo.fromBytes (this.activity.responseBytes);
				Vector<BusItem> newsList = NewsTitleService.newsList;
				// Items with secondary codes 11 to 15 are matched against defaultNews instead of
				// newsList.
				if (this.activity.newsItem.getSecondary().equals ("11") 
						|| this.activity.newsItem.getSecondary().equals ("12") 
						|| this.activity.newsItem.getSecondary().equals ("13") 
						|| this.activity.newsItem.getSecondary().equals ("14") 
						|| this.activity.newsItem.getSecondary().equals ("15"))
				{
					newsList = NewsTitleService.defaultNews;
				}
				StationInfo newTip = null;
				for (int i = 0; i < newsList.size (); i++)
				{
					newTip = (StationInfo) newsList.elementAt (i);
					// Reuses a bitmap already cached on the matching list entry. If nothing
					// matches, newTip is left null.
					if (newTip.getId () == this.activity.commonParam.getValue())
					{
						// found in the list
						this.activity.newsItem.setBitmap (newTip.getBitmap ());
						break;
					}
					newTip = null;
				}
				// Concatenating with "" turns the storage directory File into its path string.
				String sdDir =	"" + Environment.getExternalStorageDirectory();
				imageUrl = this.activity.newsItem.getExtra();
				// Loading is skipped when the image URL is empty or a bitmap was already taken
				// from the list entry.
				if (!imageUrl.equals ("") && this.activity.newsItem.getBitmap () == null)
				{
					// The cache file name is the last element of the URL split on "/". For
					// example, a URL ending in img/a.jpg is cached as defaultDirName/a.jpg under
					// external storage.
					Vector<String> parts = AppUtil2.splitTrimmed (imageUrl, "/");
					String fileName = parts.elementAt (parts.size () - 1);
					Bitmap loadedBitmap = AppUtil2.loadBitmap (sdDir + "/" + AppUtil2.defaultDirName + "/" + fileName, false);
					// If the local file gives no bitmap, the image is fetched from the URL and
					// written to the local file for next time.
					if (loadedBitmap == null)
					{
						loadedBitmap = AppUtil2.loadBitmap(imageUrl, true);
						if (loadedBitmap != null)
						{
							// save this bitmap
							AppUtil2.saveBitmap(loadedBitmap, sdDir + "/" + AppUtil2.defaultDirName + "/" + fileName);
						}
					}
					this.activity.newsItem.setBitmap (loadedBitmap);
					// The loaded bitmap is copied back to the list entry, so reopening the same
					// item skips both the file and the network.
					if (newTip != null)
					{
						newTip.setBitmap (this.activity.newsItem.getBitmap ());
					}
				}
				// The image view is shown and made clickable only when a bitmap exists. A tap or
				// long press then acts on the item's title.
				if (this.activity.newsItem.getBitmap () != null)
				{
					// has image
					ImageView imgView = (ImageView) this.activity.findViewById (R.id.newsimage);
					imgView.setVisibility (View.VISIBLE);
					imgView.setImageBitmap (this.activity.newsItem.getBitmap ());
					imgView.setOnClickListener (new NewsDetailsClickListener (this.activity, (byte) 0));
					imgView.setOnLongClickListener (new NewsDetailsLongClickListener (this.activity, (byte) 0));
				}
                MyTextView tvTitle = (MyTextView) this.activity.findViewById (R.id.titles);
                TextView tvContent = (TextView) this.activity.findViewById (R.id.contents);
                String addressText = this.activity.newsItem.getAddress ();
                // 设置标题内容
                tvTitle.setText (addressText);                
                // The body is HTML, and CRLF line endings are turned into LF before Html.fromHtml.
                tvContent.setText (Html.fromHtml (this.activity.newsItem.getCityCode().replace ("\r\n", "\n")));
                CharSequence textObj = tvContent.getText ();
                // Each URLSpan from fromHtml is replaced with a NewsLinkSpan over the same range,
                // so links go through the app's own web or dialer handling.
                if (textObj instanceof Spannable) {
        			int spanEnd = textObj.length ();
        			Spannable sp = (Spannable) tvContent.getText ();
        			URLSpan[] urls = sp.getSpans(0, spanEnd,URLSpan.class);
        			SpannableStringBuilder spannable = new SpannableStringBuilder(textObj);
        			// clearSpans removes every span, including bold or other formatting, so only
        			// the link spans are put back.
        			spannable.clearSpans();
        			for (URLSpan url : urls) {
        				NewsLinkSpan urlSpan = new NewsLinkSpan (this.activity, url.getURL());
        				spannable.setSpan(urlSpan, sp.getSpanStart(url), sp
        						.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			}
        			tvContent.setText (spannable);        			
                }                
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a parse error or a missing view, closes the screen.
			this.activity.finish();
		}
		
    }	
}
