/*
 * Builds the rows of the store-show grid, where each adapter item is a list of image items laid
 * out as left, middle and right thumbnails. Every thumbnail sits in a RelativeLayout with a hidden
 * overlay tagged with its item, and it is filled through the shared image loader. A tap opens the
 * item directly through a StoreShow click listener. All thumbnail sizes come from the activity's
 * columnWidth and thumbHeight.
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
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A new row is inflated on every call instead of reusing convertView; the ViewHolder lint
 * suppression covers this.
 */
@SuppressLint("ViewHolder") final class StoreShowGridAdapter extends
		BaseListAdapter<ArrayList<ImageItem>> {

	final TheStoreShowActivity activity;

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		final LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout imageViewLayout = null;
		final ArrayList<ImageItem> imageItems = items.get(position);
		// The final row uses its own layout, separate from every other row.
		if (position != (items.size() - 1)) {
			imageViewLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.sdk_hotpicture_imagethree_listview_item,
					parent, false);
		} else {
			imageViewLayout = (LinearLayout) layoutInflater.inflate(
					R.layout.sdk_hotpicture_imagethree_listview_item_last,
					parent, false);
		}
		final LinearLayout leftLayout = (LinearLayout) imageViewLayout
				.findViewById(R.id.imageViewLeftLayout);
		final LinearLayout middleLayout = (LinearLayout) imageViewLayout
				.findViewById(R.id.imageViewMiddleLayout);
		final LinearLayout rightLayout = (LinearLayout) imageViewLayout
				.findViewById(R.id.imageViewRightLayout);
		{
			// Index 0 is read without a size check, so each row list must hold at least one item.
			final ImageItem left = imageItems.get(0);
			final ImageView leftImage = createImageView();
			final ImageView leftSelected = createTaggedImageView(left);
			loadImage(leftImage, left);
			final RelativeLayout leftFrame = createPairLayout(leftImage,
					leftSelected);
			leftLayout.addView(leftFrame);
			leftImage
					.setOnClickListener(new StoreShowLeftClickListener(this, left));
		}
		// Columns without an item are made INVISIBLE rather than GONE, so they keep their space. A
		// one-item row shows only the left thumbnail, with two empty slots beside it.
		if (imageItems.size() >= 2) {
			final ImageItem middle = imageItems.get(1);
			final ImageView middleImage = createImageView();
			final ImageView middleSelected = createTaggedImageView(middle);
			loadImage(middleImage, middle);
			final RelativeLayout middleFrame = createPairLayout(middleImage,
					middleSelected);
			middleLayout.addView(middleFrame);
			middleImage
					.setOnClickListener(new StoreShowMiddleClickListener(this,
							middle));
		} else {
			middleLayout.setVisibility(View.INVISIBLE);
		}
		// The right column is filled only when the list size is exactly 3.
		if (imageItems.size() == 3) {
			final ImageItem right = imageItems.get(2);
			final ImageView rightImage = createImageView();
			final ImageView rightSelected = createTaggedImageView(right);
			loadImage(rightImage, right);
			final RelativeLayout rightFrame = createPairLayout(rightImage,
					rightSelected);
			rightLayout.addView(rightFrame);
			rightImage
					.setOnClickListener(new StoreShowRightClickListener(this,
							right));
		} else {
			rightLayout.setVisibility(View.INVISIBLE);
		}
		return imageViewLayout;
	}

	/**
	 * Sets the default drawable first, so the slot shows it until the thumbnail arrives. The URL
	 * comes from the item's image id, and the image is decoded at columnWidth by thumbHeight,
	 * matching the view size.
	 */
	private void loadImage(final ImageView imageView, final ImageItem item) {
		final String url = ImageUrls.getThumbnailUrl(item.getMojiImgId());
		imageView.setImageResource(R.drawable.sdk_caiman_item_default);
		ImageLoader.getInstance().displayImage(
				url,
				new ImageViewTarget(imageView, new ImageSize(activity.columnWidth,
						activity.thumbHeight)), SDKCMActivity.getItemOptions());

	}

	public StoreShowGridAdapter(TheStoreShowActivity storeShowActivity, Context context) {
		super(context);
		activity = storeShowActivity;
	}

	/**
	 * Creates a thumbnail view sized columnWidth by thumbHeight and stretched with FIT_XY to fill
	 * those bounds.
	 */
	private ImageView createImageView() {
		final ImageView image = new ImageView(context);
		final ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(
				activity.columnWidth, activity.thumbHeight);
		image.setLayoutParams(imageParams);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		return image;
	}

	/**
	 * Creates the overlay view: wrap-content, hidden with GONE, and carrying the item as its tag.
	 */
	private ImageView createTaggedImageView(final ImageItem item) {
		final ImageView selected = new ImageView(context);
		selected.setTag(item);
		final ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selected.setLayoutParams(iconParams);
		selected.setVisibility(View.GONE);
		return selected;
	}

	/**
	 * Stacks thumbnail and overlay in a RelativeLayout. The thumbnail's params are replaced with
	 * RelativeLayout params so CENTER_IN_PARENT applies. The overlay is pinned to the top-right
	 * corner with a 2-pixel top and right margin.
	 */
	private RelativeLayout createPairLayout(final ImageView image,
			final ImageView selected) {
		final RelativeLayout hotPic = new RelativeLayout(context);
		hotPic.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				activity.columnWidth, activity.thumbHeight);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		image.setLayoutParams(imageParams);
		hotPic.addView(image);
		final RelativeLayout.LayoutParams selectedParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selectedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectedParams.setMargins(0, 2, 2, 0);
		selected.setLayoutParams(selectedParams);
		hotPic.addView(selected);
		return hotPic;
	}
}
