/*
 * Supplies the banner pager's pages: each page is a recycled or newly inflated image view, loaded
 * from the BannerInfo's URL and tagged with that BannerInfo.
 */
package com.brinevik.framwork.widget.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.melvenia.android.view.CustomerImageView;
import com.brinevik.android.R;

import java.util.ArrayList;

final class BannerGalleryAdapter extends BannerAdapter<BannerInfo> {

    public BannerGalleryAdapter(BannerContainer container, Context context, ArrayList<BannerInfo> bannerInfoList) {
        super(context, bannerInfoList);
        bannerContainer = container;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        CustomerImageView imageView;
        if (convertView == null) {
        	// Inflated with the container's shared inflater; otherwise convertView is reused.
        	convertView = bannerContainer.inflater.inflate(R.layout.recommend_gallery, viewGroup, false);
        }
    	view = convertView;
    	imageView = ((CustomerImageView) view.findViewById(R.id.imgGalleryShow));
    	// position is the looping pager position, and the BannerAdapter base resolves it to an
    	// item.
    	BannerInfo bannerInfo = (BannerInfo) getItem(position);
        // Recommended banners load opusUrl and all others load opusUrl_recmd.
        if(bannerContainer.mIsRecmdBanner){
        	setImageByURL(imageView, bannerInfo.opusUrl, position);
        }else {
        	setImageByURL(imageView, bannerInfo.opusUrl_recmd, position);
		}
    	view.setTag(bannerInfo);
        return view;
    }

    private final BannerContainer bannerContainer;
}
