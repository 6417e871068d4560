/*
 * Builds the rows of the recommendation list, each adapter item a row of RecommendInfo entries of
 * which the first two are shown. Each cell shows the recommendation's name and a banner image
 * sized to half of screenWidth minus headerHeight at a 223:136 width-to-height ratio. Tapping a
 * cell's image container opens that recommendation's picture page through the left or right
 * recommend click listener.
 */
package com.android.gifsep.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gifsep.adapter.BaseListAdapter;
import com.android.gifsep.jingpin.RecommendInfo;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class RecommendListAdapter extends BaseListAdapter<ArrayList<RecommendInfo>> {
    // 宿主 Activity
    final TheMainFragmentActivity activity;

    public RecommendListAdapter(TheMainFragmentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Inflates a new layout for each call without reusing convertView; the last row uses its _last
     * layout variant.
     */
    @Override
    @SuppressLint("ViewHolder")
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout;
        final ArrayList<RecommendInfo> rowData = items.get(position);

        if (position != items.size() - 1) {
            layout = (LinearLayout) inflater.inflate(R.layout.hotpicture_imagetwo_listview_item, parent, false);
        } else {
            layout = (LinearLayout) inflater.inflate(R.layout.hotpicture_imagetwo_listview_item_last, parent, false);
        }

        LinearLayout imageViewLeftLayout = (LinearLayout) layout.findViewById(R.id.imageViewLeftLayout);
        LinearLayout imageViewRightLayout = (LinearLayout) layout.findViewById(R.id.imageViewRightLayout);

        // The left cell is always filled, so every row must hold at least one entry.
        RecommendInfo image = rowData.get(0);

        ImageView imageView = createRecommendImageView();
        TextView textView = (TextView) layout.findViewById(R.id.textViewLeft);
        textView.setText(image.getRecommendName());
        imageViewLeftLayout.addView(imageView);
        loadRecommendImage(imageView, image);
        //设置监听事件
        imageViewLeftLayout.setOnClickListener(new LeftRecommendClickListener(this, image));

        //最右边的图片
        if (rowData.size() == 2) {
            image = rowData.get(1);

            imageView = createRecommendImageView();
            textView = (TextView) layout.findViewById(R.id.textViewRight);
            textView.setText(image.getRecommendName());
            imageViewRightLayout.addView(imageView);
            loadRecommendImage(imageView, image);
            //设置监听事件
            imageViewRightLayout.setOnClickListener(new RightRecommendClickListener(this, image));
        } else {
            // A one-entry row hides the right cell with INVISIBLE, which keeps its space in the
            // row.
            imageViewRightLayout.setVisibility(View.INVISIBLE);
        }

        return layout;
    }

    /**
     * Shows the default recommend drawable, then loads the banner through loadImage rather than
     * displayImage, so the bitmap is applied by RecommendBitmapLoadListener.
     */
    private void loadRecommendImage(final ImageView imageView, RecommendInfo theImagePic) {
        String imageUrl = ImageUrls.buildUrl(theImagePic.getRecommendBanner());
        imageView.setImageResource(R.drawable.caiman_recommend_bg_default);

        // Same size as createRecommendImageView; e.g. screenWidth 720 and headerHeight 40 give
        // imWidth (720-40)/2 = 340 and imHeight 136*340/223 = 207 after integer division.
        int imWidth = (activity.screenWidth - activity.headerHeight) / 2;
        int imHeight = (136 * imWidth) / 223;
        ImageLoader.getInstance().loadImage(imageUrl, new com.nostra13.universalimageloader.core.assist.ImageSize(imWidth, imHeight), SDKCMActivity.getItemOptions(), new RecommendBitmapLoadListener(this, imageView));
    }

    /**
     * Sized with the same formula and FIT_XY, so the banner is stretched to exactly that box.
     */
    private ImageView createRecommendImageView() {
        ImageView imageView = new ImageView(context);
        int imWidth = (activity.screenWidth - activity.headerHeight) / 2;
        int imHeight = (136 * imWidth) / 223;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imWidth, imHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

}
