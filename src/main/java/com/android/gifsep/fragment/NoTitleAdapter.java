/*
 * Builds each row of the title-less tab from a list of up to three image items, one per left,
 * middle and right slot. For each present item getView creates a fixed-size image view and a
 * hidden view tagged with the item, stacks both in a RelativeLayout, starts the thumbnail load and
 * attaches a listener that passes the item to the fragment's openEditor. Cell and thumbnail sizes
 * are read from the owning fragment each time a cell is built.
 */
package com.android.gifsep.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.gifsep.adapter.BaseListAdapter;
import com.android.gifsep.jingpin.ImageItem;
import com.android.gifsep.jingpin.ImageViewTarget;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.ImageUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter for the title-less tab: each list row holds up to three
 * image cells laid out side by side.
 */
@SuppressLint("ViewHolder")
final class NoTitleAdapter extends BaseListAdapter<ArrayList<ImageItem>> {

    /**
     * Owning fragment; supplies every cell and thumbnail size, and the three click listeners reach
     * openEditor through it.
     */
    final NoTitleFragment fragment;

    public NoTitleAdapter(NoTitleFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * A new row is inflated on every call and convertView is not reused, so each row starts with
     * empty slots and never keeps cells from an earlier position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One row's items; index 0 must exist, since an empty list would throw at get(0) below.
        ArrayList<ImageItem> imageItems = items.get(position);

        LinearLayout rowView = position == items.size() - 1
                ? (LinearLayout) layoutInflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item_last, parent, false)
                : (LinearLayout) layoutInflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item, parent, false);

        LinearLayout leftSlot = (LinearLayout) rowView.findViewById(R.id.imageViewLeftLayout);
        LinearLayout middleSlot = (LinearLayout) rowView.findViewById(R.id.imageViewMiddleLayout);
        LinearLayout rightSlot = (LinearLayout) rowView.findViewById(R.id.imageViewRightLayout);

        ImageItem leftItem = imageItems.get(0);
        ImageView leftImage = createImageView();
        ImageView leftTagged = createTaggedImageView(leftItem);
        bindImage(leftImage, leftItem);
        leftSlot.addView(createRowLayout(leftImage, leftTagged));
        leftImage.setOnClickListener(new NoTitleLeftClickListener(this, leftItem));

        // Missing cells are made INVISIBLE rather than GONE, so they keep their width and the
        // present cells stay in their columns: a one-item row hides the middle and right slots, a
        // two-item row only the right.
        if (imageItems.size() >= 2) {
            ImageItem middleItem = imageItems.get(1);
            ImageView middleImage = createImageView();
            ImageView middleTagged = createTaggedImageView(middleItem);
            bindImage(middleImage, middleItem);
            middleSlot.addView(createRowLayout(middleImage, middleTagged));
            middleImage.setOnClickListener(new NoTitleMiddleClickListener(this, middleItem));
        } else {
            middleSlot.setVisibility(View.INVISIBLE);
        }

        if (imageItems.size() == 3) {
            ImageItem rightItem = imageItems.get(2);
            ImageView rightImage = createImageView();
            ImageView rightTagged = createTaggedImageView(rightItem);
            bindImage(rightImage, rightItem);
            rightSlot.addView(createRowLayout(rightImage, rightTagged));
            rightImage.setOnClickListener(new NoTitleRightClickListener(this, rightItem));
        } else {
            rightSlot.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    /**
     * The placeholder is set first and stays until the shared ImageLoader delivers the thumbnail,
     * decoded at thumbWidth by thumbHeight.
     */
    private void bindImage(ImageView imageView, ImageItem item) {
        String imageUrl = ImageUrls.getThumbnailUrl(item.getMojiImgId());
        imageView.setImageResource(R.drawable.sdk_caiman_item_default);
        ImageLoader.getInstance().displayImage(
                imageUrl,
                new ImageViewTarget(imageView, new com.nostra13.universalimageloader.core.assist.ImageSize(
                        fragment.thumbWidth, fragment.thumbHeight)),
                SDKCMActivity.getItemOptions());
    }

    /**
     * FIT_XY stretches the picture to the cell, ignoring its aspect ratio; createRowLayout later
     * replaces these params with RelativeLayout params of the same size.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                fragment.columnWidth, fragment.cellHeight);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Holds the item only as its tag and starts GONE, so it takes no space and is not drawn.
     */
    private ImageView createTaggedImageView(ImageItem item) {
        ImageView imageView = new ImageView(context);
        imageView.setTag(item);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setVisibility(View.GONE);
        return imageView;
    }

    /**
     * Centers the image and pins the tagged view to the top-right corner, inset 2 pixels from the
     * top and right; setMargins takes pixels, so the inset does not scale with screen density.
     */
    private RelativeLayout createRowLayout(ImageView imageView, ImageView taggedImageView) {
        RelativeLayout rowLayout = new RelativeLayout(context);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                fragment.columnWidth, fragment.cellHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(imageParams);
        rowLayout.addView(imageView);

        RelativeLayout.LayoutParams taggedParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        taggedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        taggedParams.setMargins(0, 2, 2, 0);
        taggedImageView.setLayoutParams(taggedParams);
        rowLayout.addView(taggedImageView);

        return rowLayout;
    }
}
