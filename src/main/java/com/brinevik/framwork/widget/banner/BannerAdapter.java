package com.brinevik.framwork.widget.banner;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinevik.framwork.image.ImageFetcher;

import java.util.ArrayList;

/**
 * The banner's items. Looping, the pager sees LOOP_TIMES rounds of them and starts in the
 * middle round (getLoopPosition), so that it can be swiped either way for long; getItem and
 * getRealPosition take the looped positions.
 */
public abstract class BannerAdapter<T> extends BaseAdapter {

    private static final int LOOP_TIMES = 1000;

    protected final Context mContext;
    private final ArrayList<T> mList;
    private boolean mLoop = false;

    public BannerAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public int getRealCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCount() {
        int count = getRealCount();
        return mLoop && count > 1 ? count * LOOP_TIMES : count;
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /**
     * The looped position of the item in the middle round.
     */
    public int getLoopPosition(int realPosition) {
        int count = getRealCount();
        return mLoop && count > 1 ? count * (LOOP_TIMES / 2) + realPosition : realPosition;
    }

    @Override
    public Object getItem(int position) {
        return getRealCount() == 0 ? null : mList.get(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }

    /**
     * Shows the image of the address in the page's image view.
     */
    protected void setImageByURL(ImageView imageView, String url, int position) {
        ImageFetcher.displayImage(url, imageView);
    }
}
