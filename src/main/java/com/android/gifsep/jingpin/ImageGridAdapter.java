/*
 * Builds the rows of the image list. Position 0 is the banner view made by the fragment, and every
 * other position is a row of up to three thumbnails from the matching entry of items. Each
 * finished row is stored in fragment.imageCache under its position, and later requests return that
 * stored row, so convertView is never reused. Each thumbnail cell stacks the loaded image with a
 * hidden view tagged with its ImageItem. Taps on the image open the editor through a listener for
 * that cell.
 */
package com.android.gifsep.jingpin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.gifsep.adapter.BaseListAdapter;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ViewHolder")
final class ImageGridAdapter extends BaseListAdapter<ArrayList<ImageItem>> {
    final JingpinFragment fragment;

    public ImageGridAdapter(JingpinFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Position 0 returns before items is read, so the items index matches the list
            // position and items entry 0 is never used here.
            return fragment.createBannerView(context);
        } else if (fragment.imageCache.containsKey(String.valueOf(position))) {
            // A cached row is returned as is, so a changed items entry at this position shows only
            // after its cache entry is removed.
            return fragment.imageCache.get(String.valueOf(position));
        }

        ArrayList<ImageItem> items = this.items.get(position);
        LinearLayout row;
        // The last row uses its own layout, and because rows are cached, a row built as the last
        // one keeps that layout until its cache entry is removed.
        if (position != this.items.size() - 1) {
            row = (LinearLayout) inflater.inflate(
                    R.layout.sdk_hotpicture_imagethree_listview_item, parent, false);
        } else {
            row = (LinearLayout) inflater.inflate(
                    R.layout.sdk_hotpicture_imagethree_listview_item_last, parent, false);
        }

        LinearLayout leftLayout = (LinearLayout) row.findViewById(R.id.imageViewLeftLayout);
        LinearLayout middleLayout = (LinearLayout) row.findViewById(R.id.imageViewMiddleLayout);
        LinearLayout rightLayout = (LinearLayout) row.findViewById(R.id.imageViewRightLayout);

        // A row must hold at least one item, or get(0) throws.
        ImageItem itema = items.get(0);
        // 左侧图片
        ImageView itemImageViewLeft = createImageView();
        ImageView duildingViewLeft = createTaggedImageView(itema);
        loadImage(itemImageViewLeft, itema);
        leftLayout.addView(buildCell(itemImageViewLeft, duildingViewLeft));
        itemImageViewLeft.setOnClickListener(new FirstItemClickListener(this, itema));

        // 中间图片
        if (items.size() >= 2) {
            ImageItem itemb = items.get(1);
            ImageView itemImageViewMiddle = createImageView();
            ImageView duildingViewMiddle = createTaggedImageView(itemb);
            loadImage(itemImageViewMiddle, itemb);
            middleLayout.addView(buildCell(itemImageViewMiddle, duildingViewMiddle));
            itemImageViewMiddle.setOnClickListener(new SecondItemClickListener(this, itemb));
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cells of a
            // short row do not shift.
            middleLayout.setVisibility(View.INVISIBLE);
        }

        // 右侧图片
        if (items.size() == 3) {
            ImageItem itemc = items.get(2);
            ImageView itemImageViewRight = createImageView();
            ImageView duildingViewRight = createTaggedImageView(itemc);
            loadImage(itemImageViewRight, itemc);
            rightLayout.addView(buildCell(itemImageViewRight, duildingViewRight));
            itemImageViewRight.setOnClickListener(new ThirdItemClickListener(this, itemc));
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }

        // 此行视图加入缓存
        fragment.imageCache.put(String.valueOf(position), row);
        return row;
    }

    /**
     * Shows the default item drawable first, then loads the thumbnail for the item's mojiImgId,
     * decoded at the fragment's image size.
     */
    private void loadImage(ImageView imageView, ImageItem item) {
        String imageUrl = ImageUrls.getThumbnailUrl(item.getMojiImgId());
        imageView.setImageResource(com.android.gifsep.sdk.R.drawable.sdk_caiman_item_default);
        ImageLoader.getInstance().displayImage(imageUrl,
                new ImageViewTarget(imageView,
                        new com.nostra13.universalimageloader.core.assist.ImageSize(fragment.imageWidth, fragment.imageHeight)),
                SDKCMActivity.getItemOptions());
    }

    private ImageView createImageView() {
        ImageView itemImageViewLeft = new ImageView(context);
        // These LinearLayout params are replaced in buildCell once the view goes into a
        // RelativeLayout cell.
        itemImageViewLeft.setLayoutParams(new LinearLayout.LayoutParams(fragment.cellWidth, fragment.cellHeight));
        itemImageViewLeft.setScaleType(ImageView.ScaleType.FIT_XY);
        return itemImageViewLeft;
    }

    /**
     * Makes the overlay view, tagged with its item and created GONE; nothing in this adapter makes
     * it visible.
     */
    private ImageView createTaggedImageView(ImageItem item) {
        ImageView view = new ImageView(context);
        view.setTag(item);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.GONE);
        return view;
    }

    private RelativeLayout buildCell(ImageView imageView, ImageView duildingView) {
        RelativeLayout cell = new RelativeLayout(context);
        cell.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(fragment.cellWidth, fragment.cellHeight);
        // The image is centred in the cell at the fixed cell size.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        cell.addView(imageView);

        RelativeLayout.LayoutParams duildingVParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The overlay sits at the top-right corner, 2 pixels in from the top and right edges.
        duildingVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        duildingVParams.setMargins(0, 2, 2, 0);
        duildingView.setLayoutParams(duildingVParams);
        cell.addView(duildingView);
        return cell;
    }

}
