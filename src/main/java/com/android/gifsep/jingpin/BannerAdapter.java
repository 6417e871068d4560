/*
 * Supplies the pages of the banner ViewPager, one ImageView per PopularizeInfo entry. Each page
 * shows a default background at once. The image loader then replaces it with the banner picture,
 * decoded at the fragment's banner size. A BannerClickListener bound to the page position handles
 * taps. Pages are built fresh whenever the pager asks for one and are removed when it drops them,
 * so nothing is kept between visits.
 */
package com.android.gifsep.jingpin;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class BannerAdapter extends PagerAdapter {
    Context context;
    /**
     * Filled from the raw List given to the constructor, so every element must be a PopularizeInfo
     * or later get() calls fail with a ClassCastException.
     */
    List<PopularizeInfo> items;
    final JingpinFragment fragment;

    public BannerAdapter(JingpinFragment fragment, Context ctx, List items) {

        this.fragment = fragment;

        context = ctx;

        this.items = items;

    }

    @Override
    public final int getCount() {

        // A null list yields zero pages instead of failing.
        if (items == null) {

            return 0;

        } else {

            return items.size();

        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {

        // Each page object is the ImageView itself, so an identity comparison is enough.
        return view == (ImageView) object;

    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        String url = ImageUrls.buildUrl(items.get(position).getPopularizeBanner());
        // The placeholder is set before loading starts, so the page is never blank while the
        // loader fetches the banner.
        imageView.setImageResource(com.android.gifsep.sdk.R.drawable.sdk_banner_defaul_bg);
        ImageLoader.getInstance().displayImage(url,
                new ImageViewTarget(imageView,
                        new com.nostra13.universalimageloader.core.assist.ImageSize(fragment.bannerWidth, fragment.bannerHeight)),
                SDKCMActivity.getBannerOptions());
        imageView.setOnClickListener(new BannerClickListener(this, position));
        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

}
