/*
 * Builds the rows of the hot-picture list, where each adapter item is a row of ImageItems of which
 * up to three are shown. Row 0 becomes a header with a banner and/or description text when the
 * host activity reports either one; all remaining rows show thumbnail cells, each an image with a
 * hidden tag view layered on top. Thumbnails are loaded through the shared ImageLoader over a
 * default drawable. Each cell gets a click listener that hands its own ImageItem back to the
 * activity's openItem, and the description button opens a full-text popup through
 * PopupShowListener.
 */
package com.android.gifsep.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gifsep.adapter.BaseListAdapter;
import com.android.gifsep.jingpin.ImageItem;
import com.android.gifsep.jingpin.ImageViewTarget;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * ViewHolder lint is suppressed because getView inflates a new layout on every call and never
 * reuses convertView.
 */
@SuppressLint("ViewHolder")
public final class HotPicListAdapter extends BaseListAdapter<ArrayList<ImageItem>> {
    // 宿主 Activity
    final TheHotPicImageActivity activity;

    public HotPicListAdapter(TheHotPicImageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Because each call inflates a fresh layout, no child views from an earlier row need clearing.
     * The header branch is taken only for position 0 when hasBanner or hasDescript is set;
     * otherwise row 0 is drawn as an ordinary thumbnail row.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout;

        // Read before the branch, but the header branch never uses it.
        final ArrayList<ImageItem> rowData = items.get(position);

        if (position == 0 && (activity.hasBanner || activity.hasDescript)) {
            layout = (LinearLayout) inflater.inflate(R.layout.hotpicture_notitle_listview_item, parent, false);

            // banner 图像容器
            LinearLayout noTitleImageLayout = (LinearLayout) layout.findViewById(R.id.noTitleImageLayout);

            // 描述
            TextView descriptText = (TextView) layout.findViewById(R.id.noTitleText);
            // 分割线
            View descriptLine = layout.findViewById(R.id.noTitleLine);
            // banner 和描述之间的分割线
            View descriptImageLine = layout.findViewById(R.id.noTitleImageLine);
            // 按钮
            Button descriptButton = (Button) layout.findViewById(R.id.noTitleButton);

            // banner 图像
            if (activity.hasBanner) {
                // The banner view comes from the activity; the default banner drawable shows until
                // ImageLoader delivers the image decoded for a bannerWidth x bannerHeight target.
                ImageView imageView = activity.createBannerImage();
                noTitleImageLayout.addView(imageView);

                String imageUrl = ImageUrls.buildUrl(activity.recommendBanner);
                imageView.setImageResource(R.drawable.sdk_banner_defaul_bg);
                ImageLoader.getInstance().displayImage(imageUrl, new ImageViewTarget(imageView,
                        new com.nostra13.universalimageloader.core.assist.ImageSize(activity.bannerWidth, activity.bannerHeight)), SDKCMActivity.getBannerOptions());
            } else {
                // 去掉 banner 和描述之间的分割线
                descriptImageLine.setVisibility(View.GONE);
                // With no banner the container is removed from layout as well as the separator, so
                // the description moves to the top of the header.
                noTitleImageLayout.setVisibility(View.GONE);
            }

            // 描述区域
            if (!activity.hasDescript) {
                // 不含描述
                descriptText.setVisibility(View.GONE);
                // Without a description the text, its divider and the expand button are all
                // hidden, leaving only the banner.
                descriptLine.setVisibility(View.GONE);
                descriptButton.setVisibility(View.GONE);
            } else {
                // 描述
                descriptText.setText(activity.recommendDescript);
                // 按钮点击后弹出完整描述
                descriptButton.setOnClickListener(new PopupShowListener(this, noTitleImageLayout));
            }
        } else {
            // Only the final row uses the _last layout; e.g. with 5 rows, positions 0-3 inflate
            // the normal layout and position 4 the last one.
            if (position != items.size() - 1) {
                layout = (LinearLayout) inflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item, parent, false);
            } else {
                layout = (LinearLayout) inflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item_last, parent, false);
            }

            LinearLayout imageViewLeftLayout = (LinearLayout) layout.findViewById(R.id.imageViewLeftLayout);
            LinearLayout imageViewMiddleLayout = (LinearLayout) layout.findViewById(R.id.imageViewMiddleLayout);
            LinearLayout imageViewRightLayout = (LinearLayout) layout.findViewById(R.id.imageViewRightLayout);

            // get(0) is called unconditionally, so every thumbnail row must hold at least one
            // item.
            ImageItem image = rowData.get(0);

            ImageView imageView = createImageView();
            ImageView markView = createTaggedImageView(image);
            loadImage(imageView, image);
            // The overlay wrapper replaces the image's layout params with RelativeLayout params of
            // the same columnWidth x cellHeight size.
            imageViewLeftLayout.addView(createOverlayLayout(imageView, markView));
            //设置监听事件
            imageView.setOnClickListener(new LeftImageClickListener(this, image));

            //中间区域
            if (rowData.size() >= 2) {
                image = rowData.get(1);

                imageView = createImageView();
                markView = createTaggedImageView(image);
                loadImage(imageView, image);
                imageViewMiddleLayout.addView(createOverlayLayout(imageView, markView));
                //设置监听事件
                imageView.setOnClickListener(new MiddleImageClickListener(this, image));
            } else {
                // INVISIBLE rather than GONE keeps the empty cell occupying its space; e.g. a row
                // of 2 fills left and middle and hides only the right.
                imageViewMiddleLayout.setVisibility(View.INVISIBLE);
            }

            //最右边的图片
            if (rowData.size() == 3) {
                image = rowData.get(2);

                imageView = createImageView();
                markView = createTaggedImageView(image);
                loadImage(imageView, image);
                imageViewRightLayout.addView(createOverlayLayout(imageView, markView));
                //设置监听事件
                imageView.setOnClickListener(new RightImageClickListener(this, image));
            } else {
                imageViewRightLayout.setVisibility(View.INVISIBLE);
            }
        }

        return layout;
    }

    /**
     * Shows the default item drawable first, then asks ImageLoader for the thumbnail URL derived
     * from the item's id, decoded for a cellWidth x thumbHeight target.
     */
    private void loadImage(ImageView imageView, ImageItem theImagePic) {
        String imageUrl = ImageUrls.getThumbnailUrl(theImagePic.getMojiImgId());
        imageView.setImageResource(R.drawable.sdk_caiman_item_default);
        ImageLoader.getInstance().displayImage(imageUrl, new ImageViewTarget(imageView,
                new com.nostra13.universalimageloader.core.assist.ImageSize(activity.cellWidth, activity.thumbHeight)), SDKCMActivity.getItemOptions());
    }

    /**
     * FIT_XY stretches the thumbnail to exactly columnWidth x cellHeight regardless of its aspect
     * ratio.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(activity.columnWidth, activity.cellHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    /**
     * Wrap-content marker view that starts GONE and carries the ImageItem as its tag, so code
     * holding the view can find which item it belongs to.
     */
    private ImageView createTaggedImageView(ImageItem theImagePic) {
        ImageView taggedView = new ImageView(context);
        taggedView.setTag(theImagePic);
        taggedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        taggedView.setVisibility(View.GONE);

        return taggedView;
    }

    /**
     * The image is centered at columnWidth x cellHeight and the tag view is pinned to the
     * top-right corner with a 2-pixel inset from top and right; the tag is added second so it
     * draws above the image.
     */
    private RelativeLayout createOverlayLayout(ImageView imageView, ImageView taggedView) {
        RelativeLayout overlayLayout = new RelativeLayout(context);
        overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(activity.columnWidth, activity.cellHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        overlayLayout.addView(imageView);

        //设置标签的位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.setMargins(0, 2, 2, 0);
        taggedView.setLayoutParams(params);
        overlayLayout.addView(taggedView);

        return overlayLayout;
    }

}
