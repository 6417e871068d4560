/*
 * Turns each entry of the type-grid tab, a list of up to three image items, into one row with
 * left, middle and right slots. For each present item getView builds a columnWidth by fullHeight
 * image view and a hidden view tagged with the item, stacks both in a RelativeLayout, starts the
 * thumbnail load and wires a listener that passes the item to the fragment's openEditor. All sizes
 * come from the owning fragment.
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
 * List adapter for the type-grid tab: each list row holds up to three
 * image cells laid out side by side.
 */
@SuppressLint("ViewHolder")
final class TypeGridAdapter extends BaseListAdapter<ArrayList<ImageItem>> {

    /**
     * Read for every cell's sizes, and by the three TypeGrid click listeners to reach openEditor.
     */
    final TypeTheFragment fragment;

    public TypeGridAdapter(TypeTheFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Inflates a fresh row on each call without reusing convertView, so no cell from a previously
     * shown position can remain in the slots.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row's items; an empty list throws at get(0) below.
        ArrayList<ImageItem> imageItems = items.get(position);

        // The last position gets the _last layout variant; every other row gets the regular one.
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
        leftImage.setOnClickListener(new TypeGridLeftClickListener(this, leftItem));

        // An absent cell is hidden with INVISIBLE, which keeps its width so the present cells stay
        // in their columns; a two-item row hides only the right slot, a one-item row both middle
        // and right.
        if (imageItems.size() >= 2) {
            ImageItem middleItem = imageItems.get(1);
            ImageView middleImage = createImageView();
            ImageView middleTagged = createTaggedImageView(middleItem);
            bindImage(middleImage, middleItem);
            middleSlot.addView(createRowLayout(middleImage, middleTagged));
            middleImage.setOnClickListener(new TypeGridMiddleClickListener(this, middleItem));
        } else {
            middleSlot.setVisibility(View.INVISIBLE);
        }

        if (imageItems.size() == 3) {
            ImageItem rightItem = imageItems.get(2);
            ImageView rightImage = createImageView();
            ImageView rightTagged = createTaggedImageView(rightItem);
            bindImage(rightImage, rightItem);
            rightSlot.addView(createRowLayout(rightImage, rightTagged));
            rightImage.setOnClickListener(new TypeGridRightClickListener(this, rightItem));
        } else {
            rightSlot.setVisibility(View.INVISIBLE);
        }

        return rowView;
    }

    /**
     * The default drawable shows until the loader replaces it with the thumbnail decoded at
     * itemWidth by itemHeight, a size separate from the columnWidth by fullHeight cell.
     */
    private void bindImage(ImageView imageView, ImageItem item) {
        String imageUrl = ImageUrls.getThumbnailUrl(item.getMojiImgId());
        imageView.setImageResource(R.drawable.sdk_caiman_item_default);
        ImageLoader.getInstance().displayImage(
                imageUrl,
                new ImageViewTarget(imageView, new com.nostra13.universalimageloader.core.assist.ImageSize(
                        fragment.itemWidth, fragment.itemHeight)),
                SDKCMActivity.getItemOptions());
    }

    /**
     * FIT_XY stretches the picture to fill the cell, ignoring its aspect ratio; createRowLayout
     * overwrites these params with RelativeLayout params of the same size.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                fragment.columnWidth, fragment.fullHeight);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * Starts GONE with wrap-content size, holding the item only as its tag.
     */
    private ImageView createTaggedImageView(ImageItem item) {
        ImageView imageView = new ImageView(context);
        imageView.setTag(item);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setVisibility(View.GONE);
        return imageView;
    }

    private RelativeLayout createRowLayout(ImageView imageView, ImageView taggedImageView) {
        RelativeLayout rowLayout = new RelativeLayout(context);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // No positioning rule is added, so the image sits at the RelativeLayout's top-left rather
        // than centered.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                fragment.columnWidth, fragment.fullHeight));
        rowLayout.addView(imageView);

        RelativeLayout.LayoutParams taggedParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tagged view overlays the image's top-right corner, inset 2 pixels from the top and
        // right edges.
        taggedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        taggedParams.setMargins(0, 2, 2, 0);
        taggedImageView.setLayoutParams(taggedParams);
        rowLayout.addView(taggedImageView);

        return rowLayout;
    }
}
