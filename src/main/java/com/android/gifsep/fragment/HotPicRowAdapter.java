/*
 * Builds each list row from a list of up to three image items and keeps every built row in the
 * fragment's viewCache. getView inflates a row layout, with a separate layout for the last
 * position, and fills the left, middle and right slots. Each slot gets a thumbnail from
 * createImageView, filled by loadImage and wrapped by buildRow with a hidden tagged view, plus a
 * click listener that opens the editor for that item. Sizes come from the fragment's columnWidth,
 * cellHeight, thumbWidth and thumbHeight, so these must be set before rows are drawn.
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

@SuppressLint("ViewHolder")
final class HotPicRowAdapter extends BaseListAdapter<ArrayList<ImageItem>> {
    final TheFragment fragment;

    public HotPicRowAdapter(TheFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = null;
        // Each row is built once per position and kept in the fragment's cache
        if (fragment.viewCache.containsKey(i + "")) {
            // A cached row is returned before items is read, so a position keeps the row it was
            // first built with until the fragment clears viewCache.
            return fragment.viewCache.get(i + "");
        }
        ArrayList<ImageItem> arrayList = items.get(i);
        // Only the final position uses the last-row layout; for example, with 5 rows, position 4
        // gets it and positions 0 to 3 get the normal one.
        if (i != items.size() - 1) {
            rowView = layoutInflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item, viewGroup, false);
        } else {
            rowView = layoutInflater.inflate(R.layout.sdk_hotpicture_imagethree_listview_item_last, viewGroup, false);
        }

        LinearLayout linearLayout1 = (LinearLayout) rowView.findViewById(R.id.imageViewLeftLayout);
        LinearLayout linearLayout2 = (LinearLayout) rowView.findViewById(R.id.imageViewMiddleLayout);
        LinearLayout linearLayout3 = (LinearLayout) rowView.findViewById(R.id.imageViewRightLayout);
        // Each row list must hold at least one item; an empty list throws here.
        ImageItem imageItem = arrayList.get(0);
        ImageView createImageView = createImageView();
        ImageView imageViewTxt = createTaggedImageView(imageItem);
        loadImage(createImageView, imageItem);
        linearLayout1.addView(buildRow(createImageView, imageViewTxt));
        createImageView.setOnClickListener(new RowLeftClickListener(this, imageItem));
        // INVISIBLE rather than GONE keeps the empty slot's space, so the cells that are shown
        // stay in their column positions.
        if (arrayList.size() >= 2) {
            ImageItem imageItem1 = arrayList.get(1);
            ImageView createImageView1 = createImageView();
            ImageView imageViewTxt1 = createTaggedImageView(imageItem1);
            loadImage(createImageView1, imageItem1);
            linearLayout2.addView(buildRow(createImageView1, imageViewTxt1));
            createImageView1.setOnClickListener(new RowMiddleClickListener(this, imageItem1));
        } else {
            linearLayout2.setVisibility(View.INVISIBLE);
        }
        // The third slot is filled only when the size is exactly 3; a list of four or more fills
        // the first two slots and hides the third.
        if (arrayList.size() == 3) {
            ImageItem imageItem2 = arrayList.get(2);
            ImageView createImageView2 = createImageView();
            ImageView imageViewTxt2 = createTaggedImageView(imageItem2);
            loadImage(createImageView2, imageItem2);
            linearLayout3.addView(buildRow(createImageView2, imageViewTxt2));
            createImageView2.setOnClickListener(new RowRightClickListener(this, imageItem2));
        } else {
            linearLayout3.setVisibility(View.INVISIBLE);
        }
        // Rows are cached under the position as a string, so position 3 is stored under "3".
        fragment.viewCache.put(i + "", rowView);

        return rowView;
    }

    /**
     * Shows the default drawable first so the cell has a placeholder until the thumbnail arrives,
     * then asks ImageLoader to decode at the fragment's thumbnail size with the shared item
     * options.
     */
    private void loadImage(ImageView imageView, ImageItem imageItem) {
        String gifUrl = ImageUrls.getThumbnailUrl(imageItem.getMojiImgId());
        imageView.setImageResource(R.drawable.sdk_caiman_item_default);
        ImageLoader.getInstance().displayImage(gifUrl, new ImageViewTarget(imageView, new com.nostra13.universalimageloader.core.assist.ImageSize(fragment.thumbWidth, fragment.thumbHeight)),
                SDKCMActivity.getItemOptions());
    }

    /**
     * The thumbnail fills the column width and cell height exactly; FIT_XY stretches the image to
     * that box without keeping its aspect ratio.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(fragment.columnWidth, fragment.cellHeight));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    /**
     * Carries its item as the view tag, wraps its content (-2) and starts GONE, so it takes no
     * space in the cell.
     */
    private ImageView createTaggedImageView(ImageItem imageItem) {
        ImageView imageView = new ImageView(context);
        imageView.setTag(imageItem);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        imageView.setVisibility(View.GONE);
        return imageView;
    }

    /**
     * Replaces the thumbnail's plain layout params with RelativeLayout params of the same size,
     * because rules such as centering only apply through RelativeLayout.LayoutParams. Rule 13
     * centres the thumbnail in the cell. Rule 11 pins the tagged view to the right edge, 2 pixels
     * from the top and right.
     */
    private RelativeLayout buildRow(ImageView imageView, ImageView imageView1) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams layoutItemParams = new RelativeLayout.LayoutParams(fragment.columnWidth, fragment.cellHeight);
        layoutItemParams.addRule(13);
        imageView.setLayoutParams(layoutItemParams);
        relativeLayout.addView(imageView);
        RelativeLayout.LayoutParams layoutItemParams1 = new RelativeLayout.LayoutParams(-2, -2);
        layoutItemParams1.addRule(11);
        layoutItemParams1.setMargins(0, 2, 2, 0);
        imageView1.setLayoutParams(layoutItemParams1);
        relativeLayout.addView(imageView1);
        return relativeLayout;
    }
    
}
