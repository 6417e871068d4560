/*
 * Backs a ViewPager that cycles endlessly through a list of recommended works, mapping each page
 * position onto the list by remainder. Each page shows the work's name, plus its picture when it
 * has an image URL, and only the picture is tappable. Pages are built fresh and removed when the
 * pager drops them.
 */
package com.brinevik.plugin.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.pluginInterface.OpusEntity;

import java.util.List;

public class PluginRecommendListPagerAdapter extends PagerAdapter{
    private Context mContext ;
    private LayoutInflater mInflater ;
    List<OpusEntity> list ;
    PluginRecommendListPagerAdapter$OnPagerAdapterItemClickListener mListener;
    
    public PluginRecommendListPagerAdapter(Context context) {
        super();
        mContext = context ;
        mInflater = LayoutInflater.from(mContext) ;
    }
    
    /**
     * The list must be set before the pager instantiates pages, otherwise instantiateItem
     * dereferences null; an empty list yields blank pages.
     */
    public void setList(List<OpusEntity> mList){
       this.list = mList ;
    }

    @Override
    public int getCount() {
        // endless paging; positions wrap around the list in instantiateItem
        return Integer.MAX_VALUE ;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so a page matches by identity.
        return arg0 == arg1;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list gets a blank placeholder view; otherwise, with 3 items, position 7 shows
        // item 1.
        View view = list.isEmpty() ? new View(mContext) : getView(position % list.size());
        container.addView(view);
        return view;
    }
    
    private View getView(int position){
        // There is no view recycling: every page inflates a new layout.
        FrameLayout layout = (FrameLayout) mInflater.inflate(R.layout.plugin_exit_recom_item, null) ;
        ImageView imageView = (ImageView) layout.findViewById(R.id.opusImageView);
        TextView opusNameTextView = (TextView) layout.findViewById(R.id.opusNameTextView) ;
        OpusEntity opusEntity = list.get(position) ;
        // Without an image URL no image loads and the page gets no click listener, though the name
        // still shows.
        if(!TextUtils.isEmpty(opusEntity.opusUrl))
        {    
            ImageFetcher.displayImage(opusEntity.opusUrl ,imageView , R.drawable.favorite_simple) ;
            setListener(imageView ,position) ;
        }
        opusNameTextView.setText(opusEntity.opusName) ;
        return layout ;
    }
    
    private void setListener(ImageView imageView , int position){
        // The listener receives the list index, not the pager position.
        imageView.setOnClickListener(new RecommendPagerItemClickListener(this,position ));
   }
    

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so the pages
        // reflect a newly set list.
        return POSITION_NONE;
    }
    
    public void setOnPagerAdapterItemClickListener(
            PluginRecommendListPagerAdapter$OnPagerAdapterItemClickListener listener){
        mListener = listener ;
    }
}
